/*
 * Lets the user replace the master password and re-encrypts the stored entries under the new one.
 * onCreate takes the current password from the launching intent's "password" extra and fills the
 * name field from the "PasswordSetting" preferences. The form button calls registration, which
 * checks the input. On success it calls dChangeRep, saves the new password and name, and returns
 * to LoginActivity. The field pNew carries the new password from registration to dChangeRep, so it
 * must be assigned before dChangeRep runs.
 */
package fenvedex.masterpasswordmanager.preference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import fenvedex.masterpasswordmanager.LoginActivity;
import fenvedex.masterpasswordmanager.R;
import fenvedex.masterpasswordmanager.database.MyDatabaseCommon;
import fenvedex.masterpasswordmanager.others.appFunction;

public class changePassword extends Activity {
	
	private String pNew;
	/**
	 * Current master password from the intent. It is compared with the old-password field and used
	 * as the decryption key. If the extra is absent this is null, pOld.equals(null) is false, and
	 * every attempt shows the error.
	 */
	private String password;
	SharedPreferences settings; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("Change Password");
		
		password = getIntent().getStringExtra("password");
		settings = getSharedPreferences("PasswordSetting", Context.MODE_PRIVATE);
		
		// prefill name field
		EditText cName = (EditText) findViewById(R.id.editTextName);
		// Falls back to "1" when no name has been stored yet.
		String namePref = settings.getString("name", "1");
		cName.setText(namePref);
		cName.setHint("Name");
		
		// set hints
		EditText OldPass = (EditText) findViewById(R.id.editTextOld);
		EditText NewPass = (EditText) findViewById(R.id.editTextPassword);
		EditText ConfPass = (EditText) findViewById(R.id.editTextConfirm);
		OldPass.setHint("Old Password");
		NewPass.setHint("New Password");
		ConfPass.setHint("Confirm New Password");
	}

	public void registration(View Button) {
		EditText OldPass = (EditText) findViewById(R.id.editTextOld);
		EditText NewPass = (EditText) findViewById(R.id.editTextPassword);
		EditText ConfPass = (EditText) findViewById(R.id.editTextConfirm);
		EditText cName = (EditText) findViewById(R.id.editTextName);
		TextView errorTxt = (TextView) findViewById(R.id.txterror);

		//Extract strings
		String pOld = OldPass.getText().toString();
		pNew = NewPass.getText().toString();
		String pConf = ConfPass.getText().toString();

		// Checks run in order: old password, then confirmation, then length. For example, new
		// "abc" with confirm "abc" passes the mismatch check but fails the length check, since 3 <
		// 4.
		if (!pOld.equals(password)) {
			errorTxt.setText(getString(R.string.errPass));
		} 
		else if (!pNew.equals(pConf)) {
			errorTxt.setText("New password mismatch");
		}
		else if (pNew.length() < 4) {
			errorTxt.setText("New password should have minimum 4 characters");
		}
		else {
			// Runs while `password` still holds the old key, so each entry can be decrypted before
			// it is re-encrypted under pNew.
			dChangeRep();

			//input values
			SharedPreferences.Editor editor = settings.edit();
			// The new password and the name go into one editor, so a single commit writes both.
			appFunction.putPassword(editor, pNew);
			editor.putString("name", cName.getText().toString());
			editor.commit();
			
			//finalize
			Toast.makeText(getApplicationContext(), "Password changed successfully", Toast.LENGTH_SHORT).show();
			finish();
			Intent i = new Intent(getApplicationContext(), LoginActivity.class);
			// CLEAR_TOP drops the activities above an existing LoginActivity in the task, so the
			// user lands on login after the change.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
	}
	
	/**
	 * For each row from fetchProducts, decrypts CPASSWORD with the old password and writes it back
	 * encrypted with pNew, keyed by the ID column parsed as an int. An empty cursor makes
	 * moveToFirst false, so nothing is updated.
	 */
	public void dChangeRep() {
		MyDatabaseCommon Mdb = new MyDatabaseCommon(this);
		Mdb.open();
		Cursor cursor = Mdb.fetchProducts();

		int passCol = cursor.getColumnIndex("CPASSWORD");
		int idCol = cursor.getColumnIndex("ID");

		if (cursor.moveToFirst()) {
			do {
				String sPassword = cursor.getString(passCol);
				String sID = cursor.getString(idCol);
				sPassword = appFunction.decrypt(password, sPassword);
				//re-encrypt the stored entry with the new master password
				Mdb.updateRow(Integer.parseInt(sID), appFunction.encrypt(pNew, sPassword));
			} while (cursor.moveToNext());
		}
		cursor.close();
		Mdb.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
