package fenvedex.masterpasswordmanager.commonWebsite;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import fenvedex.masterpasswordmanager.R;
import fenvedex.masterpasswordmanager.database.MyDatabaseCommon;
import fenvedex.masterpasswordmanager.others.appFunction;

/**
 * Adds an entry to the "category" extra, or edits the row whose number is the "ID" extra ("NULL"
 * adds). The password is stored encrypted with the master password of the "password" extra.
 */
public class commonAddEditActivity extends Activity {

	private String id;
	private String password;
	private String category;
	/**
	 * CIMAGE, the entry's icon as a drawable id in text: kept when editing.
	 */
	private String image = Integer.toString(R.drawable.icon_app);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_edit_activty);

		Intent intent = getIntent();
		id = intent.getStringExtra("ID");
		password = intent.getStringExtra("password");
		category = intent.getStringExtra("category");

		if (id.equals("NULL")) {
			setTitle(R.string.new_record);
			return;
		}
		MyDatabaseCommon Mdb = new MyDatabaseCommon(this);
		Mdb.open();
		Cursor cursor = Mdb.fetchData(Integer.parseInt(id));
		if (cursor.moveToFirst()) {
			String name = cursor.getString(cursor.getColumnIndex("CNAME"));
			setTitle("Edit - " + name);
			((EditText) findViewById(R.id.txtName)).setText(name);
			((EditText) findViewById(R.id.txtWebsite)).setText(cursor.getString(cursor.getColumnIndex("CWEBSITE")));
			((EditText) findViewById(R.id.txtUsername)).setText(cursor.getString(cursor.getColumnIndex("CUSERNAME")));
			((EditText) findViewById(R.id.txtPassword)).setText(appFunction.decrypt(password,
					cursor.getString(cursor.getColumnIndex("CPASSWORD"))));
			((EditText) findViewById(R.id.txtNote)).setText(cursor.getString(cursor.getColumnIndex("CNOTE")));
			image = cursor.getString(cursor.getColumnIndex("CIMAGE"));
		}
		cursor.close();
		Mdb.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.save, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.saveData) {
			return super.onOptionsItemSelected(item);
		}
		EditText txtName = (EditText) findViewById(R.id.txtName);
		if (txtName.getText().length() == 0) {
			txtName.setError(getString(R.string.field_required));
			return true;
		}
		MyDatabaseCommon Mdb = new MyDatabaseCommon(this);
		Mdb.open();
		// The table has no full update: an edited entry is its old row deleted and a new one added.
		if (!id.equals("NULL")) {
			Mdb.deleteRow(Integer.parseInt(id));
		}
		Mdb.insertData(txtName.getText().toString(), text(R.id.txtWebsite), text(R.id.txtUsername),
				appFunction.encrypt(password, text(R.id.txtPassword)), text(R.id.txtNote), image, category);
		Mdb.close();
		setResult(RESULT_OK);
		finish();
		return true;
	}

	private String text(int viewId) {
		return ((EditText) findViewById(viewId)).getText().toString();
	}
}
