/*
 * Builds the dashboard screen. It shows a welcome line using the name saved in the
 * "PasswordSetting" preferences and adds a share menu. It takes the master password from the
 * fragment arguments. readAllListData uses that password to decrypt each entry of a category into
 * ComputerLoginItem objects. onCreateView must run first so that the password is set.
 */
package fenvedex.masterpasswordmanager;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fenvedex.masterpasswordmanager.adapter.DashboardAdapter;
import fenvedex.masterpasswordmanager.database.MyDatabaseCommon;
import fenvedex.masterpasswordmanager.model.ComputerLoginItem;
import fenvedex.masterpasswordmanager.model.DashboardItem;
import fenvedex.masterpasswordmanager.others.appFunction;

public class FragmentDashboard extends Fragment {
	
	public FragmentDashboard() {
		setHasOptionsMenu(true); //if you don't call this then the onCreateOptionsMenu method won't be called
	}

	private final ArrayList<String> id = new ArrayList<String>();
	private ListView mList;
	ImageView ivIcon;
	TextView tvItemName;
	/**
	 * Category filter
	 */
	String category ="";

	/**
	 * Master password
	 */
	String password ;

	List<DashboardItem> dataList;
	
	DashboardAdapter adapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dashboard, container,
				false);
		// The fragment must be created with an arguments bundle; without one getArguments()
		// returns null and this line throws.
		password = getArguments().getString("password");
		getActivity().setTitle("MPM - Dashboard");
		
		
		// Same preferences file LoginActivity uses; falls back to "Buddy" when no name is saved.
		String namePref = getActivity().getSharedPreferences("PasswordSetting", Context.MODE_PRIVATE).getString("name","Buddy");
		TextView aname = (TextView) view.findViewById(R.id.textView);
		aname.setText("Welcome " + namePref + "!");
		
		return view;
	}
	
	/**
	 * Opens the database, fetches the rows for the category, and builds one item per row with its
	 * password decrypted. No rows gives an empty list. The CIMAGE text is parsed as an int, so a
	 * non-numeric or null value throws NumberFormatException.
	 */
	public List<ComputerLoginItem> readAllListData(String category) {
		// The local list shadows the dataList field, which this method leaves untouched.
		final List<ComputerLoginItem> dataList = new ArrayList<ComputerLoginItem>();
		MyDatabaseCommon Mdb = new MyDatabaseCommon(getActivity().getApplication());
		Mdb.open();
		Cursor cursor = Mdb.fetchData(category);
		int pID = cursor.getColumnIndex("ID");
		int pNAME = cursor.getColumnIndex("CNAME");
		int ppUSERNAME = cursor.getColumnIndex("CUSERNAME");
		int pPASSWORD = cursor.getColumnIndex("CPASSWORD");
		int pIMAGE = cursor.getColumnIndex("CIMAGE");

		if (cursor.moveToFirst()) {
		    do {
		        String sID = cursor.getString(pID);
		        String sName = cursor.getString(pNAME);
		        String sUsername = cursor.getString(ppUSERNAME);
		        // Relies on the password field set in onCreateView; called earlier, it decrypts
		        // with null.
		        String sPassword = appFunction.decrypt(password,cursor.getString(pPASSWORD));
		        String sImaage = cursor.getString(pIMAGE);
				
				dataList.add(new ComputerLoginItem(sID, sName, sUsername, sPassword, Integer.parseInt(sImaage)));
		    } while (cursor.moveToNext());
		}
		// The database is closed before the cursor that came from it.
		Mdb.close();
		cursor.close();
		return dataList;
		
	}
	
	@Override 
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.share_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    } 
	
	
	@Override 
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.share:
                                
                // Builds a plain-text ACTION_SEND intent whose message ends with a store link
                // built from this app's package name; the chooser lets the user pick the target.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Store Passwords Securely using Master Password Manager. " +
                		"Now available for free at http://play.google.com/store/apps/details?id="+getView().getContext().getPackageName());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share"));              
                return true;                
                
            default:
                // Other items, such as those from the activity's own menu, go to the default
                // handling.
                return super.onOptionsItemSelected(item);
        }
    }
	
	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
	}
	
}
