/*
 * Shows an About list with four rows: the edition with its build, contact, rating and sharing.
 * Taps on rows 1 to 3 start an outside activity through an intent. The edition row depends on the
 * "premium" extra, and the "password" extra is also read into a field.
 */
package fenvedex.masterpasswordmanager.preference;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import fenvedex.masterpasswordmanager.R;
import fenvedex.masterpasswordmanager.adapter.SettingsListAdapter;
import fenvedex.masterpasswordmanager.model.SettingListItem;
import fenvedex.masterpasswordmanager.others.appSettings;

public class AboutActivity extends Activity {

	private ListView mList;
	SettingsListAdapter adapter;
	List<SettingListItem> dataList;
	String password;
	appSettings appSettings;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		// Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// The root view is built here only so appSettings can take its Context.
		appSettings = new appSettings(getWindow().getDecorView().getRootView());
		
		Intent intent = getIntent();
		password = intent.getStringExtra("password");
		String isPremium = intent.getStringExtra("premium");
		
		
		dataList = new ArrayList<SettingListItem>();
		mList = (ListView) findViewById(R.id.listView1);
		
		// The "premium" extra must be present, or equalsIgnoreCase runs on null. Any value other
		// than "yes" (any case) shows the Free row.
		if (!isPremium.equalsIgnoreCase("yes"))
			dataList.add(new SettingListItem("Free","Build Version : 1.0.5",""));
		else
			dataList.add(new SettingListItem("Full","Build Version : 1.0.5",""));
		
		// The click handler switches on list position, so changing the order of these rows means
		// changing the cases too.
		dataList.add(new SettingListItem("Contact", "Send us if you having any questions or suggestions or report a bug.",""));
		dataList.add(new SettingListItem("Feedback", "Rate the application on google play store.",""));
		dataList.add(new SettingListItem("Tell your friends", "Share with your friends about this application.",""));
		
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
					case 1:
						// With ACTION_SENDTO and a mailto URI, only apps that handle email are
						// offered. The subject becomes, for example, "<app name> - 1.0.5".
						Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null));
						emailIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app_name) + " - " + "1.0.5" );
						startActivity(Intent.createChooser(emailIntent,""));
					break;
					case 2: 
						
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// The market: URI needs an installed app that handles it; startActivity
						// throws ActivityNotFoundException when none does.
						intent.setData(Uri.parse("market://details?id="+ getApplicationContext().getPackageName()));
						startActivity(intent); 		
					break;
					case 3: 

						// The text is shared as plain text through a chooser titled "Share".
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent.putExtra(Intent.EXTRA_TEXT,"Store Passwords Securely using Master Password Manager. Now available for free at http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
						sendIntent.setType("text/plain");
						startActivity(Intent.createChooser(sendIntent, "Share"));
					break;
					// A tap on position 0, the edition row, does nothing.
					default:
						break;
				}
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
			case android.R.id.home:
				// NavUtils returns to the parent activity declared for this one.
				NavUtils.navigateUpFromSameTask(this);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
