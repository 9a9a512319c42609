/*
 * Gatekeeps the app with the master password kept in the "PasswordSetting" preferences. On first
 * run it starts registration and waits for its result, and finishes itself unless registration
 * returns successfully. enter hashes the typed password with the stored salt and compares it with
 * the stored value. On a match it passes the plain password to MainActivity. Entries stored
 * without a salt are checked the older way and rewritten through appFunction.putPassword on
 * success.
 */
package fenvedex.masterpasswordmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.security.GeneralSecurityException;

import fenvedex.masterpasswordmanager.others.AESCrypt;
import fenvedex.masterpasswordmanager.others.appFunction;

public class LoginActivity extends Activity {

	
	/**
	 * Preferences file shared with the dashboard's name lookup.
	 */
	final String PREFS_NAME  = "PasswordSetting";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		//Pass the DONE of the SOFTKEY to confirm
		EditText pass = (EditText) findViewById(R.id.editTextPassword);
		pass.setOnEditorActionListener(new TextView.OnEditorActionListener() {

		     @Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		         // The keyboard's Done action runs the same check as the button; returning false
		         // leaves the default handling of the action in place.
		         if (actionId == EditorInfo.IME_ACTION_DONE) {   
		        	 enter(getWindow().getDecorView().getRootView());
		        }
		        return false;
		     }
		 });

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Shows "1" in the welcome text when no name is saved.
		String namePref = settings.getString("name","1");
		boolean firstRun = settings.getBoolean("first_start", true);
		// A missing "first_start" flag counts as a first run; 999 is the request code
		// onActivityResult checks.
		if (firstRun) {
			Intent intent = new Intent(LoginActivity.this, RegistrationActivity.class);
			startActivityForResult(intent, 999);
		}
		
		//Set title for Welcome
		TextView aname = (TextView) findViewById(R.id.textViewWelcome);
		aname.setText("Welcome " + namePref + "!");
		
		
	}

	public void enter(View Button) {
		EditText pass = (EditText) findViewById(R.id.editTextPassword);
		TextView errorTxt = (TextView) findViewById(R.id.txterror);
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String passPref = settings.getString("password","1");
		String salt = settings.getString("salt", null);

		// "1" is the default when no password is stored; either "0" or "1" is reported as a fatal
		// error with that value instead of being compared.
		if (passPref.equals("0") || passPref.equals("1")) {
			Toast.makeText(getBaseContext(),getString(R.string.fatalErr) + passPref,
					Toast.LENGTH_LONG).show();
		} else {
			String passString = pass.getText().toString();
			String bacPass = passString;
			
			// If encryption or hashing throws, passString keeps the typed text and that is what
			// gets compared.
			try {
				// Preferences written before the salt was kept hold the password encrypted with itself.
				passString = salt == null ? AESCrypt.encrypt(passString, passString) : appFunction.hashPassword(passString, salt);
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
			}
			if (passString.equals(passPref)) {
				// On a match without a salt, the password is rewritten in salted form; commit()
				// writes it before MainActivity starts.
				if (salt == null) {
					appFunction.putPassword(settings.edit(), bacPass).commit();
				}
				Intent intent = new Intent(this, MainActivity.class);
				// The plain typed password, not the stored value, is what later screens receive.
				intent.putExtra("password", bacPass);
				startActivity(intent);

				finish();

			} else {
				// On a mismatch the field is cleared, its icon turns red, and the error text is
				// shown.
				pass.setText("");
				pass.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_lock_icon_red, 0, 0, 0);
				errorTxt.setText(" * " + getString(R.string.errPass));
			}
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a successful registration with data updates the welcome name from "name1"; any
		// other result, including a different request code, finishes the login screen.
		if (requestCode == 999 && resultCode == RESULT_OK && data != null) {
			TextView txtvw = (TextView) findViewById(R.id.textViewWelcome);
			  txtvw.setText("Welcome "+data.getStringExtra("name1")+"!");		
		}else{
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	} 

}
