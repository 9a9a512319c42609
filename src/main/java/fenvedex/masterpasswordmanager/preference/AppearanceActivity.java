/*
 * Shows appearance settings: two toggles, for showing passwords and for the notification icon, and
 * a row that opens favCatActivity to pick a favourite category. Each toggle flips its row's
 * checkbox and saves the new value through appSettings in the same tap. The chosen category comes
 * back through onActivityResult under request code 50.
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
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import fenvedex.masterpasswordmanager.R;
import fenvedex.masterpasswordmanager.adapter.SettingsListAdapter;
import fenvedex.masterpasswordmanager.model.SettingListItem;
import fenvedex.masterpasswordmanager.others.appSettings;

public class AppearanceActivity extends Activity 
{
	private ListView mList;
	SettingsListAdapter adapter;
	List<SettingListItem> dataList;
	String password;
	appSettings appSettings;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p_appearance_activity);
		// Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		appSettings = new appSettings(getWindow().getDecorView().getRootView());
		Intent intent = getIntent();
		password = intent.getStringExtra("password");

		dataList = new ArrayList<SettingListItem>();
		mList = (ListView) findViewById(R.id.listView1);
		// The current setting is passed as text, "true" or "false".
		dataList.add(new SettingListItem("Show Passwords", "The Passwords will be always shown. You don't nee to explicity press the eye icon." , appSettings.getShowPassword()+""));
		dataList.add(new SettingListItem("Show Notification Icon", "The notification icon will be shown to identify that the application is unlocked and running." , appSettings.getNotification()+""));
		// Rows that are not toggles pass an empty third value.
		dataList.add(new SettingListItem("Favorite Category", "The category you use the most.", ""));
		
		
		adapter = new SettingsListAdapter(this, R.layout.list_row_settings, dataList);
		mList.setAdapter(adapter);

		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
			{
				// The checkbox is looked up in the tapped row. Flipping it and saving in one step
				// keeps the box and the stored value equal.
				final CheckBox c1 = ((CheckBox) v.findViewById(R.id.checkBox));
				switch (position) 
				{
					case 0:
						if (c1.isChecked())
						{
							c1.setChecked(false);
							appSettings.setShowPassword(false);
						}
						else
						{
							c1.setChecked(true);
							appSettings.setShowPassword(true);
						}
					break;
					case 1:
						if (c1.isChecked())
						{
							c1.setChecked(false);
							appSettings.setNotification(false);
						}
						else
						{
							c1.setChecked(true);
							appSettings.setNotification(true);
						}
						
						// The notification value reaches appSettings.appStartNotification only
						// when appSettings.appStart runs again.
						Toast.makeText(getApplicationContext(), "Setting will apply on next run.",Toast.LENGTH_SHORT).show();
					break;
					case 2: 
						
						Intent intent = new Intent(v.getContext(), favCatActivity.class);
						// The favourite is sent as a String extra, while the reply is read with
						// getIntExtra under the same key.
						intent.putExtra("position",appSettings.getFav());
						// Request code 50 is the value onActivityResult checks for.
						startActivityForResult(intent, 50); 
					break;
					default:
						break;
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked; saving depends only on the request code and on data being
		// non-null. For example, position 2 is stored as "2", and a reply without the extra stores
		// "0".
		if (requestCode == 50) 
		{
			if (data != null) 
			{
				appSettings.setFav(data.getIntExtra("position", 0)+"");
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
			case android.R.id.home:
				NavUtils.navigateUpFromSameTask(this);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
