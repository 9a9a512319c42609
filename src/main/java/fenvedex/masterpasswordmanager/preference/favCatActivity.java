/*
 * Lets the user choose a favourite category from six fixed rows and returns the choice to the
 * caller. onCreate checks the row whose index equals the incoming "position" extra (a String) and
 * leaves the others unchecked. Tapping any row returns that row's index as an int "position" extra
 * with RESULT_OK and closes the activity.
 */
package fenvedex.masterpasswordmanager.preference;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import fenvedex.masterpasswordmanager.R;
import fenvedex.masterpasswordmanager.adapter.SettingsListAdapter;
import fenvedex.masterpasswordmanager.model.SettingListItem;

public class favCatActivity extends Activity {
	
	SettingsListAdapter adapter;
	List<SettingListItem> dataList;
	private ListView mList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav_cat_activity);
		// val must be an integer string. parseInt throws NumberFormatException on null or
		// non-numeric text. A number outside 0–5 leaves no row checked.
		String val = getIntent().getStringExtra("position");
		
		dataList = new ArrayList<SettingListItem>();
		mList = (ListView) findViewById(R.id.listView1);
		
		//checkbox the selected fav category
		if (Integer.parseInt(val)== 0){
			// The third argument marks the checkbox state. For example, val "2" makes only
			// e-Banking "true".
			dataList.add(new SettingListItem("Computer Logins","","true"));
		}else{
			dataList.add(new SettingListItem("Computer Logins","","false"));
		}
		if (Integer.parseInt(val)== 1){
			dataList.add(new SettingListItem("Credit Card","","true"));
		}else{
			dataList.add(new SettingListItem("Credit Card","","false"));
		}
		if (Integer.parseInt(val)== 2){
			dataList.add(new SettingListItem("e-Banking","","true"));
		}else{
			dataList.add(new SettingListItem("e-Banking","","false"));
		}
		if (Integer.parseInt(val)== 3){
			dataList.add(new SettingListItem("e-Shops","","true"));
		}else{
			dataList.add(new SettingListItem("e-Shops","","false"));
		}
		if (Integer.parseInt(val)== 4){
			dataList.add(new SettingListItem("Email Accounts","","true"));
		}else{
			dataList.add(new SettingListItem("Email Accounts","","false"));
		}
		if (Integer.parseInt(val)== 5){
			dataList.add(new SettingListItem("Web Accounts","","true"));
		}else{
			dataList.add(new SettingListItem("Web Accounts","","false"));
		}

		// The add order fixes positions 0–5, and that index is exactly what a tap sends back.
		adapter = new SettingsListAdapter(this, R.layout.list_row_settings, dataList);
		mList.setAdapter(adapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position,long idS) { 
				Intent output = new Intent();
				// The result is stored as an int, not the String that came in, so the caller must
				// read it with getIntExtra.
				output.putExtra("position", position);
				setResult(RESULT_OK,output);
				finish();
				}
		});
	}
}
