/*
 * Imports entries from a file written by the export screen. chooser checks the decrypt password
 * and opens a file dialog, and the chosen path goes to loadFile. onActivityResult can also supply
 * a picked path. loadFile reads the file, decrypts it with the typed password, and splits it into
 * records. It re-encrypts each password with the app's master password before inserting it. The
 * decrypted text stays in result, which showData and confirmImport also read.
 */
package fenvedex.masterpasswordmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import fenvedex.masterpasswordmanager.database.MyDatabaseCommon;
import fenvedex.masterpasswordmanager.others.SimpleFileDialog;
import fenvedex.masterpasswordmanager.others.appFunction;

public class ImportPassActivity extends Activity {

	/**
	 * Request code matched in onActivityResult for a file-pick result.
	 */
	private static final int REQUEST_PICK_FILE = 1;
	private TextView description;
	private EditText password;
	/**
	 * Decrypted file text from the last loadFile; starts as "".
	 */
	private String result = "";

	/**
	 * Master password from the intent; new rows are stored encrypted with it, not with the file's
	 * password.
	 */
	private String passwordApp;
	String m_chosen;



	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_import_pass);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		passwordApp = getIntent().getStringExtra("password");

		description = (TextView) findViewById(R.id.textView);
		password = (EditText) findViewById(R.id.editText);


	}

	public void chooser(final View Button) {
		EditText pass = (EditText) findViewById(R.id.editText);
		String passString = pass.getText().toString();

		// Same 4-character minimum the export screen applies; shorter input only shows the error
		// text.
		if (passString.length() < 4) {
			TextView txterr = (TextView) findViewById(R.id.txterror);
			txterr.setText("* Decrypt password should have minimum 4 characters");
		} else {
			SimpleFileDialog FileOpenDialog = new SimpleFileDialog(Button.getContext(), "FileOpen",
					new SimpleFileDialog.SimpleFileDialogListener() {
						@Override
						public void onChosenDir(String chosenDir) {
							// The code in this function will be executed when
							// the dialog OK button is pushed
							ImportPassActivity.this.m_chosen = chosenDir;		

							// loadFile reads the password field again itself, so the text typed at
							// that moment is the one used.
							loadFile(m_chosen);
						}
					});

			// You can change the default filename using the public variable
			// "Default_File_Name"
			FileOpenDialog.Default_File_Name = "";
			FileOpenDialog.chooseFile_or_Dir();

		}
	}

	public void loadFile(String filePath) {
		TextView errorTxt = (TextView) findViewById(R.id.txterror);

		File file = new File(filePath);
		StringBuilder text = new StringBuilder();
		// Lines are rejoined with "\n" and no trailing newline: lines "a" and "b" give "a\nb", and
		// "\r\n" endings come back as "\n".
		try (BufferedReader br = new BufferedReader(new FileReader(file))) {
			String line;
			int rowNum = 0;
			while ((line = br.readLine()) != null) {
				if (rowNum > 0) {
					text.append("\n");
				}
				text.append(line);
				rowNum++;
			}
			result = text.toString();

			//Decrypt file
			EditText pass = (EditText) findViewById(R.id.editText);
			String passString = pass.getText().toString();
			result = appFunction.decrypt(passString, result);


			// Text without any "~end~" marker, whether from an empty export or a wrong password,
			// stops the import before the database is opened.
			if (!result.contains("~end~")) {
				errorTxt.setText("Nothing to import or Password incorrect.");
			} else {		

				MyDatabaseCommon Mdb;
				Mdb = new MyDatabaseCommon(this);
				Mdb.open();
				// split drops trailing empty strings, so "A~end~B~end~" gives exactly ["A", "B"]
				// with no empty last record.
				String[] toAdd = result.split("~end~");

				for (int i =0; i < toAdd.length; i++) {
					// Each record must have the seven fields in export order; index 3 is the
					// password.
					String[] getRec = toAdd[i].split("~spt~");
					// stored entries are encrypted with the master password
					Mdb.insertData(getRec[0], getRec[1], getRec[2], 
							appFunction.encrypt(passwordApp,getRec[3]), getRec[4], 
							getRec[5], getRec[6]);


				}
				// Database closed, toast shown and screen finished only after every record is
				// inserted.
				Mdb.close();

				Toast.makeText(getApplicationContext(),
						"Import Completed Successfully", Toast.LENGTH_LONG)
						.show();
				
				finish();
			}
		} catch (IOException e) {
			// Covers a missing or unreadable file; the error text replaces any earlier message.
			errorTxt.setText("The file is not valid");
		}
	}

	public void confirmImport(View Button) {
		String toAdd[] = result.split("\n");
		MyDatabaseCommon Mdb;
		Mdb = new MyDatabaseCommon(Button.getContext());
		Mdb.open();

		for (int i = 0, j = 3; i < toAdd.length; i += j) {

			String getCategoryValue = toAdd[i + 2];

			
		}

		Mdb.close();

		Toast.makeText(getBaseContext(), "Completed", Toast.LENGTH_SHORT)
				.show();

		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * Shows a "Preview" heading followed by the current result text.
	 */
	public void showData() {
		description.setText("Preview" + "\n\n" + result);
	}

	public void decrypt(View button) {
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK for REQUEST_PICK_FILE is handled; the URI's path is read straight as a
		// file path.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_PICK_FILE:
				Uri selectedImageUri = data.getData();
				String filePath = selectedImageUri.getPath();
				loadFile(filePath);
				break;
			}
		}
	}



}
