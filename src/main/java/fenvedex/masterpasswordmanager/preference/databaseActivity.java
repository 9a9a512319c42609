/*
 * Shows a two-row settings list, Export and Import. Tapping a row opens ExportActivity or
 * ImportPassActivity and passes on the master password this activity received in its "password"
 * extra. The click switch works from list positions, so the order in which rows are added to
 * dataList decides which activity each row opens.
 */
package fenvedex.masterpasswordmanager.preference;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import fenvedex.masterpasswordmanager.ExportActivity;
import fenvedex.masterpasswordmanager.ImportPassActivity;
import fenvedex.masterpasswordmanager.R;
import fenvedex.masterpasswordmanager.adapter.SettingsListAdapter;
import fenvedex.masterpasswordmanager.model.SettingListItem;
import fenvedex.masterpasswordmanager.others.appSettings;

public class databaseActivity extends Activity {
	
	SettingsListAdapter adapter;
	appSettings appSettings;
	List<SettingListItem> dataList;
	private ListView mList;
	String password;
	String m_chosen;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p_database_activity);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		appSettings = new appSettings(getWindow().getDecorView().getRootView());
		password = getIntent().getStringExtra("password");
		
		dataList = new ArrayList<SettingListItem>();
		mList = (ListView) findViewById(R.id.listView1);

		// Export is added first and Import second, which gives them positions 0 and 1 in the click
		// switch. Inserting a row before them would shift which activity each tap opens.
		dataList.add(new SettingListItem("Export","Export passwords to an encrypted file.",""));
		dataList.add(new SettingListItem("Import","Import passwords from an encrypted file ",""));

		adapter = new SettingsListAdapter(this, R.layout.list_row_settings, dataList);
		mList.setAdapter(adapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position,long idS) {
			CheckBox box = (CheckBox)view.findViewById(R.id.checkBox);
			// The position is the row index in dataList. Any index other than 0 or 1 falls through
			// the switch and does nothing.
			switch(position){
				case 0:
					Intent i = new Intent(view.getContext(), ExportActivity.class);
					// Passes the master password unchanged under the same "password" key this
					// activity read it from.
					i.putExtra("password", password);
					startActivity(i);
					break;
				case 1:
					Intent i2 = new Intent(view.getContext(), ImportPassActivity.class);
					i2.putExtra("password", password);
					startActivity(i2);
					break;
				}
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up navigation goes to the parent activity instead of simply finishing.
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
