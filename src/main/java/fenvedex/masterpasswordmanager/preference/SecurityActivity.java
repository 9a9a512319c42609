/*
 * Shows security settings: a row that opens changePassword with the master password, an auto-lock
 * toggle and a clipboard toggle. Each toggle flips its row's checkbox and saves the value through
 * appSettings in the same tap. The "password" extra received here is only passed on to
 * changePassword.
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

public class SecurityActivity extends Activity {
	
	private ListView mList;
	SettingsListAdapter adapter;
	List<SettingListItem> dataList;
	String password;
	appSettings appSettings;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p_security_activity);
		// Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// The root view is built here only so appSettings can take its Context.
		appSettings = new appSettings(getWindow().getDecorView().getRootView());
		Intent intent = getIntent();
		password = intent.getStringExtra("password");
		
		dataList = new ArrayList<SettingListItem>();
		mList = (ListView) findViewById(R.id.listView1);
		// The click handler switches on list position, so changing the order of these rows means
		// changing the cases too.
		dataList.add(new SettingListItem("Change Password","Change Master Password.",""));
		dataList.add(new SettingListItem("Auto Lock", "Auto Lock on screen off/lock.", appSettings.getAutoLockBG()+""));
		dataList.add(new SettingListItem("Clipboard", "Tap on value to copy value",appSettings.getClipboard()+""));
		adapter = new SettingsListAdapter(this, R.layout.list_row_settings, dataList);
		mList.setAdapter(adapter);
		
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,long id)
			{
				final CheckBox c1 = ((CheckBox) v.findViewById(R.id.checkBox));
				switch (position) 
				{
					case 0:
						Intent intent = new Intent(v.getContext(), changePassword.class);
						// This passes on the master password this activity received, which may be
						// null if the extra was missing.
						intent.putExtra("password", password);
						startActivity(intent); 
					break;
					case 1:
						if (c1.isChecked())
						{
							c1.setChecked(false);
							appSettings.setAutoLockBG(false);
						}
						else
						{
							c1.setChecked(true);
							appSettings.setAutoLockBG(true);
						}
						
						// The auto-lock value reaches appSettings.autoLockBG only when
						// appSettings.appStart runs again.
						Toast.makeText(SecurityActivity.this, "Setting will apply on next run.",Toast.LENGTH_SHORT).show();
					break;
					case 2:
						if (c1.isChecked())
						{
							c1.setChecked(false);
							appSettings.setClipBoard(false);
						}
						else
						{
							c1.setChecked(true);
							appSettings.setClipBoard(true);
						}
						
					break;
					default:
					break;
				}
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// For request code 50 with returned data, this saves the int "position" extra as the
		// favourite, or "0" when it is missing.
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
