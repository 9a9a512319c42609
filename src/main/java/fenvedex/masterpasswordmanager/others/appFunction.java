package fenvedex.masterpasswordmanager.others;

import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class appFunction {
	
	/**
	 * On failure the trace is printed and "" is returned, so callers cannot tell failure from
	 * empty output.
	 */
	public static String encrypt(String password,String message)
	{
		String passString="";
		try {
			passString = AESCrypt.encrypt(password,message);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return passString;
		
	}
	
	/**
	 * Catches every exception, not only GeneralSecurityException, and returns "" in that case.
	 */
	public static String decrypt(String password,String encryptMessage)
	{
		String actMessage = "";
		try 
		{
			actMessage = AESCrypt.decrypt(password, encryptMessage);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return actMessage;
	}

	/**
	 * Puts the master password's check value in the "PasswordSetting" preferences: a new random
	 * "salt", and under "password" the hash of the password with it.
	 */
	public static SharedPreferences.Editor putPassword(SharedPreferences.Editor editor, String password)
	{
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		String saltText = Base64.encodeToString(salt, Base64.NO_WRAP);
		return editor.putString("salt", saltText).putString("password", hashPassword(password, saltText));
	}

	/**
	 * PBKDF2 of the password with the Base64 salt, as Base64 text: salted and slow, so a copy of
	 * the preferences can't be tried quickly against guesses. "" on failure.
	 */
	public static String hashPassword(String password, String salt)
	{
		try {
			PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Base64.decode(salt, Base64.NO_WRAP), 100000, 256);
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
			return Base64.encodeToString(hash, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			return "";
		}
	}

}
