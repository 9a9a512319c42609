/*
 * Wraps one preferences file holding boolean toggles and a favourite-category string. Each setter
 * commits at once and each getter falls back to false, or to "0" for the favourite. appStart
 * copies two of the toggles into static fields, which stay true until appStart runs; after it, a
 * key never written reads as false.
 */
package fenvedex.masterpasswordmanager.others;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * All values live in the private SharedPreferences file "appSettings".
 */
public class appSettings {
	
	final String PREFS_NAME = "appSettings";
	final String SHOW_PASSWORD = "show_password";
	final String NOTIFICATION = "notification";
	final String FAV = "favorite";
	final String AUTOLOCKBG = "autolockbg";
	final String CLIPBOARD = "clipboard";
	
	/**
	 * This is bound once in the constructor, from the view's Context.
	 */
	SharedPreferences settings;
	public static Boolean appStartNotification = true;
	public static Boolean autoLockBG = true; // by default ,autolockbg is set to true
	
	public appSettings( View view )
	{
		settings = view.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
	
	public static void appStart( View view )
	{
		// The key names are string literals because a static method cannot reach the
		// instance-field constants.
		SharedPreferences settings = view.getContext().getSharedPreferences("appSettings", Context.MODE_PRIVATE);
		appStartNotification = settings.getBoolean("notification", false);
		autoLockBG = settings.getBoolean("autolockbg", false);
	}
	
	public void setShowPassword(boolean value)
	{
		// commit() writes synchronously; the boolean it returns is ignored.
		settings.edit().putBoolean(SHOW_PASSWORD, value).commit();
	}
	
	public boolean getShowPassword()
	{
		return settings.getBoolean(SHOW_PASSWORD, false);
	}
	
	public void setNotification(boolean value)
	{
		settings.edit().putBoolean(NOTIFICATION, value).commit();
	}
	
	public boolean getNotification()
	{
		return settings.getBoolean(NOTIFICATION, false);
	}
	
	public void setAutoLockBG(boolean value)
	{
		settings.edit().putBoolean(AUTOLOCKBG, value).commit();
	}
	
	public boolean getAutoLockBG()
	{
		return settings.getBoolean(AUTOLOCKBG, false);
	}
	 
	public void setClipBoard(boolean value)
	{
		settings.edit().putBoolean(CLIPBOARD, value).commit();
	}
	
	public boolean getClipboard()
	{
		return settings.getBoolean(CLIPBOARD, false);
	}
	
	
	public void setFav(String value)
	{
		settings.edit().putString(FAV, value).commit();
	}
	
	public String getFav()
	{
		// The favourite is kept as text; AppearanceActivity stores an int such as 2 as "2".
		return settings.getString(FAV, "0");
	}
}
