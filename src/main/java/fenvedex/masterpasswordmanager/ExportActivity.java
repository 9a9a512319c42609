/*
 * Exports every stored entry to a file the user picks. export checks the export password and opens
 * a save dialog. When the user confirms, the dialog's listener reads all rows, decrypts each
 * stored password with the master password from the intent, and joins the fields into one text. It
 * then encrypts that text with the export password and writes it through generateNoteOnSDCard.
 * passEncryption is captured before the dialog opens, and the listener reads it later, so that
 * order must hold.
 */
package fenvedex.masterpasswordmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NavUtils;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

import fenvedex.masterpasswordmanager.database.MyDatabaseCommon;
import fenvedex.masterpasswordmanager.others.SimpleFileDialog;
import fenvedex.masterpasswordmanager.others.appFunction;

public class ExportActivity extends Activity {
	/**
	 * Full path returned by the save dialog; the listener sets it and then passes it as the target
	 * file.
	 */
	String m_chosen;
	/**
	 * Shown state of the export password field; encryptButton flips it together with the field's
	 * visibility.
	 */
	private Boolean isEncry = false;
	/**
	 * Export password read in export() before the dialog opens; the listener uses it afterwards to
	 * encrypt the whole file.
	 */
	String passEncryption;
	/**
	 * Master password from the "password" intent extra; needed to decrypt each stored password
	 * before export.
	 */
	String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_export);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		password = getIntent().getStringExtra("password");
	}

	
	/**
	 * Rejects export passwords shorter than 4 characters: "abc" only shows the error text and no
	 * dialog opens, while "abcd" goes on to the save dialog.
	 */
	public void export(final View Button) {
		EditText passEnc = (EditText) findViewById(R.id.editText1);
		passEncryption = passEnc.getText().toString();

		if (passEncryption.length() < 4) {
			TextView txterr = (TextView) findViewById(R.id.txterror);
			txterr.setText("* Encrypt password should have minimum 4 characters");
		} else {

			SimpleFileDialog FileSaveDialog = new SimpleFileDialog(this, "FileSave",
					new SimpleFileDialog.SimpleFileDialogListener() {
						@Override
						public void onChosenDir(String chosenDir) {
							// The code in this function will be executed when
							// the dialog OK button is pushed
							ExportActivity.this.m_chosen = chosenDir;
							// Accumulates every record; if the table is empty it stays "" and that
							// empty text is still encrypted and written.
							String toFile = "";
							MyDatabaseCommon Mdb;

							Mdb = new MyDatabaseCommon(Button.getContext());
							Mdb.open();
							Cursor cursor = Mdb.fetchProducts();
							// Column positions are resolved by name once, before the row loop.
							int pNAME = cursor.getColumnIndex("CNAME");
							int pWEBSITE = cursor.getColumnIndex("CWEBSITE");
							int ppUSERNAME = cursor
									.getColumnIndex("CUSERNAME");
							int pPASSWORD = cursor.getColumnIndex("CPASSWORD");
							int pNOTE = cursor.getColumnIndex("CNOTE");
							int pIMAGE = cursor.getColumnIndex("CIMAGE");
							int pCATEGORY = cursor.getColumnIndex("CCATEGORY");

							if (cursor.moveToFirst()) {
								do {
									String sName = cursor.getString(pNAME);
									String sWebsite = cursor
											.getString(pWEBSITE);
									String sUsername = cursor
											.getString(ppUSERNAME);
									// Stored passwords are decrypted with the master password so
									// the file carries them protected only by the export password.
									String sPassword = appFunction.decrypt(
											password, cursor
													.getString(pPASSWORD));
									String sNote = cursor.getString(pNOTE);
									String sImage = cursor.getString(pIMAGE);
									String sCategory = cursor
											.getString(pCATEGORY);

									// Each row becomes
									// name~spt~website~spt~username~spt~password~spt~note~spt~image~spt~category~end~;
									// a null column is appended as the text "null" by Java string
									// concatenation.
									toFile = toFile + sName;
									toFile = toFile + "~spt~";
									toFile = toFile + sWebsite;
									toFile = toFile + "~spt~";
									toFile = toFile + sUsername;
									toFile = toFile + "~spt~";
									toFile = toFile + sPassword;
									toFile = toFile + "~spt~";
									toFile = toFile + sNote;
									toFile = toFile + "~spt~";
									toFile = toFile + sImage;
									toFile = toFile + "~spt~";
									toFile = toFile + sCategory;
									toFile = toFile + "~end~";

								} while (cursor.moveToNext());

							}
							cursor.close();
							Mdb.close();
							// One encryption covers the whole text, so import must use this same
							// export password to read any record.
							toFile = appFunction.encrypt(passEncryption, toFile);

							// Toast and finish happen only after a successful write; on failure
							// generateNoteOnSDCard has already shown the error and the screen
							// stays open.
							if (generateNoteOnSDCard(m_chosen, toFile)) {
								Toast.makeText(getApplicationContext(),
										"File saved to " + m_chosen,
										Toast.LENGTH_LONG).show();
								finish();
							}
						}
					});

			// You can change the default filename using the public variable
			// "Default_File_Name"
			CharSequence s = DateFormat.format("MM-dd-yy hh-mm-ss",
					new Date().getTime());
			// The default name uses a timestamp with "hh", a 12-hour clock with no AM/PM, so
			// exports twelve hours apart can suggest the same name.
			FileSaveDialog.Default_File_Name = s + "_mpm.txt";
			FileSaveDialog.chooseFile_or_Dir();

		}
	}

	/** Writes the file; false, after showing why, when it could not. */
	public boolean generateNoteOnSDCard(String sFileName, String sBody) {
		// sFileName is used as a full path; try-with-resources closes the writer on both paths.
		try (FileWriter writer = new FileWriter(sFileName)) {
			writer.append(sBody);
			writer.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	/**
	 * Writes sBody to sFileName inside a "KeepPassword1" folder under the external storage root,
	 * creating the folder first; any IOException is shown as a toast and yields false.
	 */
	public boolean generateNoteOnSD(String sFileName, String sBody) {
		try {
			File root = new File(Environment.getExternalStorageDirectory(),
					"KeepPassword1");
			if (!root.exists()) {
				root.mkdirs();
			}
			File gpxfile = new File(root, sFileName);
			try (FileWriter writer = new FileWriter(gpxfile)) {
				writer.append(sBody);
				writer.flush();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	/**
	 * Asks before exporting; "Yes" writes toFile to password.txt through generateNoteOnSD and
	 * finishes only if that write succeeds.
	 */
	private final void confirmAlert(final String toFile) {
		AlertDialog alertDialog;
		alertDialog = new AlertDialog.Builder(ExportActivity.this).create();
		alertDialog
				.setMessage("The file will be exported, if you forget the password you won\\'t be able to open the file, do you want to proceed?");

		alertDialog.setButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				return;
			}
		});
		alertDialog.setButton2("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				if (generateNoteOnSD("password.txt", toFile)) {
					Toast.makeText(getApplicationContext(), "Completed",
							Toast.LENGTH_SHORT).show();

					finish();
				}
			}
		});
		alertDialog.show();
	}

	/**
	 * Toggle the visibility of the encrypt password field
	 * 
	 * @param button the clicked view
	 */
	public void encryptButton(View button) {
		EditText password = (EditText) findViewById(R.id.editText1);
		// Each call flips the flag and shows or hides the export password field to match.
		if (isEncry) {
			isEncry = false;
			password.setVisibility(View.GONE);
		} else {
			isEncry = true;
			password.setVisibility(View.VISIBLE);
		}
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
