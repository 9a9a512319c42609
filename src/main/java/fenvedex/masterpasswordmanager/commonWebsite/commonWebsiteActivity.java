/*
 * Lists every entry of one category from MyDatabaseCommon, using the category and master password
 * passed in the intent. readAllListData reads the rows, decrypts each password and builds
 * ComputerLoginItem objects. onCreate and onActivityResult both call it, then show either the list
 * or the addFirst button when the list is empty. Tapping a row opens commonViewActivity, and
 * addFirst or the add menu item opens commonAddEditActivity. Whatever result comes back, the list
 * is reloaded.
 */
package fenvedex.masterpasswordmanager.commonWebsite;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import fenvedex.masterpasswordmanager.R;
import fenvedex.masterpasswordmanager.adapter.ComputerLoginAdapter;
import fenvedex.masterpasswordmanager.database.MyDatabaseCommon;
import fenvedex.masterpasswordmanager.model.ComputerLoginItem;
import fenvedex.masterpasswordmanager.others.appFunction;
import fenvedex.masterpasswordmanager.others.appSettings;

public class commonWebsiteActivity extends Activity {

	private ListView mList;
	/**
	 * Kept in fields so the click listeners and addFirst can forward them as extras.
	 */
	String password = "";
	String category = "";

	private final ArrayList<String> id = new ArrayList<String>();
	appSettings appSettings;

	/**
	 * Replaced on every reload. The click listeners read this field when a click happens, so a
	 * position maps into the most recently loaded list.
	 */
	List<ComputerLoginItem> dataList;
	ComputerLoginAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_activity);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// Must be created before readAllListData runs, because that method reads getShowPassword
		// from this field.
		appSettings = new appSettings(getWindow().getDecorView().getRootView());

		Intent intent = getIntent();
		password = intent.getStringExtra("password");
		category = intent.getStringExtra("category");

		// Change tool bar name depending on the category
		if (category.equalsIgnoreCase("computer")) {
			// Only the five known category names set a title; any other value keeps the default
			// one. A null category throws NullPointerException in the first comparison.
			setTitle("Computer Login");
		}
		if (category.equalsIgnoreCase("bank")) {
			setTitle("e-Bank");
		}
		if (category.equalsIgnoreCase("shop")) {
			setTitle("e-Shops");
		}
		if (category.equalsIgnoreCase("email")) {
			setTitle("Email Accounts");
		}
		if (category.equalsIgnoreCase("web")) {
			setTitle("Web Accounts");
		}

		dataList = new ArrayList<ComputerLoginItem>();

		dataList = readAllListData(category);
		// An empty result shows only the addFirst button. The list view and its adapter are set up
		// only when there is at least one entry.
		if (dataList.size() < 1) {
			Button addFirst = (Button) findViewById(R.id.addFirst);
			addFirst.setVisibility(View.VISIBLE);
		} else {
			mList = (ListView) findViewById(R.id.listView1);
			mList.setVisibility(View.VISIBLE);

			adapter = new ComputerLoginAdapter(commonWebsiteActivity.this,
					R.layout.list_row, dataList);
			mList.setAdapter(adapter);

			mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
					Intent intent = new Intent(view.getContext(),
							commonViewActivity.class);
					// The extras are the clicked item's id, the master password and the category,
					// which commonViewActivity reads back from its intent.
					intent.putExtra("ID", dataList.get(position).getID());
					intent.putExtra("password", password);
					intent.putExtra("category", category);
					startActivityForResult(intent, 0);
				}
			});
		}
	}

	/**
	 * The request and result codes are ignored. The list is always reread from the database, since
	 * the child screen may have added, edited or deleted a row. mList is looked up again because
	 * onCreate assigns it only when the list was non-empty.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Button addFirst = (Button) findViewById(R.id.addFirst);
		mList = (ListView) findViewById(R.id.listView1);

		dataList = readAllListData(category);
		if (dataList.size() < 1) {
			addFirst.setVisibility(View.VISIBLE);
			mList.setVisibility(View.GONE);
		} else {
			addFirst.setVisibility(View.GONE);
			mList.setVisibility(View.VISIBLE);

			adapter = new ComputerLoginAdapter(commonWebsiteActivity.this,
					R.layout.list_row, dataList);
			mList.setAdapter(adapter);

			mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
					Intent intent = new Intent(view.getContext(),
							commonViewActivity.class);
					intent.putExtra("ID", dataList.get(position).getID());
					intent.putExtra("password", password);
					intent.putExtra("category", category);
					startActivityForResult(intent, 0);
				}
			});
		}
	}

	/**
	 * Reads the rows of the given category and decrypts each password with the master password.
	 * The CIMAGE column is parsed with Integer.parseInt, so a non-numeric value throws
	 * NumberFormatException. With the show-password setting off, each item gets the same fixed run
	 * of asterisks whatever the real length.
	 */
	public List<ComputerLoginItem> readAllListData(String category) {
		List<ComputerLoginItem> dataList = new ArrayList<ComputerLoginItem>();

		// Open database
		MyDatabaseCommon Mdb = new MyDatabaseCommon(this);
		Mdb.open();

		Cursor cursor = Mdb.fetchData(category);
		int pID = cursor.getColumnIndex("ID");
		int pNAME = cursor.getColumnIndex("CNAME");
		int pWEBSITE = cursor.getColumnIndex("CWEBSITE");
		int ppUSERNAME = cursor.getColumnIndex("CUSERNAME");
		int pPASSWORD = cursor.getColumnIndex("CPASSWORD");
		int pNOTE = cursor.getColumnIndex("CNOTE");
		int pIMAGE = cursor.getColumnIndex("CIMAGE");
		int pCATEGORY = cursor.getColumnIndex("CCATEGORY");

		if (cursor.moveToFirst()) {
			do {
				String sID = cursor.getString(pID);
				String sName = cursor.getString(pNAME);
				@SuppressWarnings("unused")
				String sWebsite = cursor.getString(pWEBSITE);
				String sUsername = cursor.getString(ppUSERNAME);
				String sPassword = appFunction.decrypt(password,
						cursor.getString(pPASSWORD));
				@SuppressWarnings("unused")
				String sNote = cursor.getString(pNOTE);
				String sImaage = cursor.getString(pIMAGE);
				@SuppressWarnings("unused")
				String sCategory = cursor.getString(pCATEGORY);

				// hidePassword
				if (appSettings.getShowPassword()) {
					dataList.add(new ComputerLoginItem(sID, sName, sUsername,
							sPassword, Integer.parseInt(sImaage)));
				} else {
					dataList.add(new ComputerLoginItem(sID, sName, sUsername,
							"*****************", Integer.parseInt(sImaage)));
				}

			} while (cursor.moveToNext());
		}
		Mdb.close();
		cursor.close();
		return dataList;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.add_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			// Respond to the action bar's Up/Home button
			NavUtils.navigateUpFromSameTask(this);
			break;

		case R.id.addData:
			// Reuses the addFirst handler with the root view; addFirst does not use its View
			// argument.
			addFirst(this.getWindow().getDecorView().getRootView());
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Starts the editor with the literal string "NULL" as ID instead of a row id, plus the
	 * password and category. Request code 1 brings control back to onActivityResult, which reloads
	 * the list.
	 */
	public void addFirst(View v) {
		Intent intent = new Intent(getApplicationContext(),
				commonAddEditActivity.class);
		intent.putExtra("ID", "NULL");
		intent.putExtra("password", password);
		intent.putExtra("category", category);
		startActivityForResult(intent, 1);
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
