/*
 * Shows one stored entry from MyDatabaseCommon, looked up by the row id in the launching intent,
 * and decrypts its password with the master password from the same intent. onCreate fills the text
 * views and calls changeLabel to relabel the fields for the row's category. The id, master
 * password and category are kept in fields so the menu can pass them to commonAddEditActivity for
 * editing, or use the id to delete the row after a confirmation dialog. passwordEye and
 * copyTextEvent take the clicked View: the first toggles the password field's input type, the
 * second copies a field's text when the clipboard setting allows.
 */
package fenvedex.masterpasswordmanager.commonWebsite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import fenvedex.masterpasswordmanager.R;
import fenvedex.masterpasswordmanager.database.MyDatabaseCommon;
import fenvedex.masterpasswordmanager.others.appFunction;
import fenvedex.masterpasswordmanager.others.appSettings;

public class commonViewActivity extends Activity {

	/**
	 * Row id kept as a string from the "ID" extra. It is parsed with Integer.parseInt for each
	 * database call, so a non-numeric value throws NumberFormatException.
	 */
	private String id;
	/**
	 * Master password from the "password" extra. It is the key given to appFunction.decrypt and is
	 * forwarded unchanged to the edit screen.
	 */
	private String password;
	/**
	 * Filled from the loaded row's CCATEGORY column and stays null if no row is read. It is sent
	 * as the "category" extra when editing.
	 */
	String sCategory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_view_activity);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		Intent intent = getIntent();
		password = intent.getStringExtra("password");
		id = intent.getStringExtra("ID");

		TextView txtPassword = (TextView) findViewById(R.id.txtPassword);
		appSettings appSettings = new appSettings(getWindow().getDecorView()
				.getRootView());

		// When the show-password setting is on, the field uses plain text input. Otherwise the
		// password variation masks the characters.
		if (appSettings.getShowPassword()) {
			txtPassword.setInputType(InputType.TYPE_CLASS_TEXT);
		} else {
			txtPassword
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}

		TextView txtName = (TextView) findViewById(R.id.txtName);
		TextView txtWebsite = (TextView) findViewById(R.id.txtWebsite);
		TextView txtUserName = (TextView) findViewById(R.id.txtUsername);
		txtPassword = (TextView) findViewById(R.id.txtPassword);
		TextView txtNote = (TextView) findViewById(R.id.txtNote);

		// Open database
		MyDatabaseCommon Mdb = new MyDatabaseCommon(this); // DATABASE
		Mdb.open();

		// The columns are looked up by name. getColumnIndex returns -1 for a name the cursor
		// lacks, and reading that index fails.
		Cursor cursor = Mdb.fetchData(Integer.parseInt(id));
		int idCol = cursor.getColumnIndex("ID");
		int nameCol = cursor.getColumnIndex("CNAME");
		int websiteCol = cursor.getColumnIndex("CWEBSITE");
		int userCol = cursor.getColumnIndex("CUSERNAME");
		int passwordCol = cursor.getColumnIndex("CPASSWORD");
		int noteCol = cursor.getColumnIndex("CNOTE");
		int imageCol = cursor.getColumnIndex("CIMAGE");
		int categoryCol = cursor.getColumnIndex("CCATEGORY");

		// With no matching row the views keep their layout text and sCategory stays null. With
		// several rows, each later row overwrites the views, the title and sCategory, so the last
		// row wins.
		if (cursor.moveToFirst()) {
			do {
				String sID = cursor.getString(idCol);
				String sName = cursor.getString(nameCol);
				String sWebsite = cursor.getString(websiteCol);
				String sUsername = cursor.getString(userCol);
				String sPassword = cursor.getString(passwordCol);
				String sNote = cursor.getString(noteCol);
				String sImaage = cursor.getString(imageCol);
				sCategory = cursor.getString(categoryCol);

				setTitle("Edit - " + sName);

				// The category comes straight from the row. A null value throws
				// NullPointerException inside changeLabel's equalsIgnoreCase calls.
				changeLabel(sCategory);

				txtName.setText(sName);
				txtWebsite.setText(sWebsite);
				txtUserName.setText(sUsername);
				// The column holds the encrypted text. Only the decrypted result under the master
				// password is shown.
				txtPassword.setText(appFunction.decrypt(password, sPassword));
				txtNote.setText(sNote);
			} while (cursor.moveToNext());
		}
		Mdb.close();
		cursor.close();
	}

	/**
	 * The inflated menu supplies the EditData and DeleteData ids that onOptionsItemSelected
	 * handles.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.edit_delete, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent intent;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Respond to the action bar's Up/Home button
			NavUtils.navigateUpFromSameTask(this);
			break;

		// The editor receives the same id, master password and category this screen was opened
		// with. finish() then removes this screen, so going back from the editor does not return
		// here.
		case R.id.EditData:

			intent = new Intent(getApplicationContext(),
					commonAddEditActivity.class);
			intent.putExtra("ID", id);
			intent.putExtra("password", password);
			intent.putExtra("category", sCategory);

			startActivityForResult(intent, 1);
			finish();
			break;

		// Deletion happens only through the "Yes" button. "No" just dismisses the dialog and
		// leaves the row in place.
		case R.id.DeleteData:

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Are you sure. Do you want to delete?");
			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							removeData(id);
						}
					});
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			AlertDialog alert = builder.create();
			alert.show();

			break;
		default:
			// Items not handled here go to the superclass; the handled ones return true.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Deletes the row by its parsed id, closes the database and ends this screen.
	 * commonWebsiteActivity, which opened it with startActivityForResult, then reloads its list in
	 * onActivityResult.
	 */
	private void removeData(String r) {
		MyDatabaseCommon Mdb = new MyDatabaseCommon(this); // DATABASE
		Mdb.open();
		Mdb.deleteRow(Integer.parseInt(r));
		Mdb.close();
		finish();
	}

	/**
	 * The category is matched case-insensitively against five names, and at most one branch can
	 * match. For example, "Email" matches "email", so the username label becomes "Email". Any
	 * other category leaves the labels from the layout.
	 */
	public void changeLabel(String category) {
		TextView lName = (TextView) findViewById(R.id.lName);
		TextView lWebsite = (TextView) findViewById(R.id.lWebsite);
		TextView lUserName = (TextView) findViewById(R.id.lUsername);
		TextView lPassword = (TextView) findViewById(R.id.lPassword);
		TextView lNote = (TextView) findViewById(R.id.lNote);

		if (category.equalsIgnoreCase("computer")) {
			lName.setText("Operating System");
			lWebsite.setText("PC Name");
			lUserName.setText("Username");
			lPassword.setText("Password");
			lNote.setText("Note");
		}
		if (category.equalsIgnoreCase("bank")) {
			lName.setText("Bank Name");
			lWebsite.setText("URL");
			lUserName.setText("Username");
			lPassword.setText("Password");
			lNote.setText("Note");
		}
		if (category.equalsIgnoreCase("shop")) {
			lName.setText("Shopping Website Name");
			lWebsite.setText("Website");
			lUserName.setText("Username");
			lPassword.setText("Password");
			lNote.setText("Note");
		}
		if (category.equalsIgnoreCase("email")) {
			lName.setText("Service Provider Name");
			lWebsite.setText("Website");
			lUserName.setText("Email");
			lPassword.setText("Password");
			lNote.setText("Note");
		}
		if (category.equalsIgnoreCase("web")) {
			lName.setText("Website Name");
			lWebsite.setText("URL");
			lUserName.setText("Username");
			lPassword.setText("Password");
			lNote.setText("Note");
		}
	}

	/**
	 * Only an exact TYPE_NULL input type switches the field to masked text; any other type becomes
	 * TYPE_NULL. Neither type set in onCreate equals TYPE_NULL (0), so the first call always sets
	 * TYPE_NULL, and later calls alternate.
	 */
	public void passwordEye(View btn) {
		TextView txtPassword = (TextView) findViewById(R.id.txtPassword);
		if (txtPassword.getInputType() == InputType.TYPE_NULL) {
			txtPassword.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			txtPassword.setInputType(InputType.TYPE_NULL);
		}
	}

	/**
	 * Does nothing unless the clipboard setting is enabled.
	 */
	public void copyTextEvent(View view) {

		appSettings appSettings = new appSettings(getWindow().getDecorView()
				.getRootView());
		if (appSettings.getClipboard()) {
			TextView txtName = (TextView) findViewById(R.id.txtName);
			TextView txtWebsite = (TextView) findViewById(R.id.txtWebsite);
			TextView txtUserName = (TextView) findViewById(R.id.txtUsername);
			TextView txtPassword = (TextView) findViewById(R.id.txtPassword);
			TextView txtNote = (TextView) findViewById(R.id.txtNote);
			ClipData clip;

			if (txtName.getText() != ""
					&& (txtWebsite.getText() != "" && txtUserName.getText() != ""
							&& txtPassword.getText() != "" && txtNote.getText() != "")) {

				// Gets a handle to the clipboard service.
				ClipboardManager clipboard = (ClipboardManager) this
						.getSystemService(Context.CLIPBOARD_SERVICE);

				// The id of the clicked view picks which field's text becomes the plain-text clip,
				// and a toast shows the copied text. A view with any other id copies nothing.
				switch (view.getId()) {
				case R.id.txtName:
					// Creates a new text clip to put on the clipboard
					clip = ClipData.newPlainText("label",
							txtName.getText().toString() + "");

					// Set the clipboard's primary clip.
					clipboard.setPrimaryClip(clip);
					Toast.makeText(
							this,
							"Copied to clipboard : "
									+ txtName.getText().toString(),
							Toast.LENGTH_LONG).show();
					break;

				case R.id.txtWebsite:
					// Creates a new text clip to put on the clipboard
					clip = ClipData.newPlainText("label",
							txtWebsite.getText().toString() + "");

					// Set the clipboard's primary clip.
					clipboard.setPrimaryClip(clip);
					Toast.makeText(
							this,
							"Copied to clipboard : "
									+ txtWebsite.getText().toString(),
							Toast.LENGTH_LONG).show();
					break;

				case R.id.txtUsername:
					// Creates a new text clip to put on the clipboard
					clip = ClipData.newPlainText("label",
							txtUserName.getText().toString() + "");

					// Set the clipboard's primary clip.
					clipboard.setPrimaryClip(clip);
					Toast.makeText(
							this,
							"Copied to clipboard : "
									+ txtUserName.getText().toString(),
							Toast.LENGTH_LONG).show();
					break;

				case R.id.txtPassword:
					// Creates a new text clip to put on the clipboard
					clip = ClipData.newPlainText("label",
							txtPassword.getText().toString() + "");

					// Set the clipboard's primary clip.
					clipboard.setPrimaryClip(clip);
					Toast.makeText(
							this,
							"Copied to clipboard : "
									+ txtPassword.getText().toString(),
							Toast.LENGTH_LONG).show();
					break;

				case R.id.txtNote:
					// Creates a new text clip to put on the clipboard
					clip = ClipData.newPlainText("label",
							txtNote.getText().toString() + "");

					// Set the clipboard's primary clip.
					clipboard.setPrimaryClip(clip);
					Toast.makeText(
							this,
							"Copied to clipboard : "
									+ txtNote.getText().toString(),
							Toast.LENGTH_LONG).show();
					break;

				default:
					break;
				}
			}
		}
	}

}
