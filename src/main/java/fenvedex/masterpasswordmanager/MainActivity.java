package fenvedex.masterpasswordmanager;

import android.app.Activity;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import fenvedex.masterpasswordmanager.adapter.DashboardAdapter;
import fenvedex.masterpasswordmanager.commonWebsite.commonWebsiteActivity;
import fenvedex.masterpasswordmanager.model.DashboardItem;
import fenvedex.masterpasswordmanager.others.appSettings;
import fenvedex.masterpasswordmanager.preference.AboutActivity;
import fenvedex.masterpasswordmanager.preference.AppearanceActivity;
import fenvedex.masterpasswordmanager.preference.SecurityActivity;
import fenvedex.masterpasswordmanager.preference.databaseActivity;

/**
 * The unlocked screen: the dashboard fragment and the navigation list. The master password comes
 * in the "password" extra and is handed to every screen started from here.
 */
public class MainActivity extends Activity {

	static final int NOTIFICATION_ID = 1;
	static final String CHANNEL_ID = "unlocked";

	/**
	 * Screens of the navigation list, in the order of its items.
	 */
	static final Class<?>[] SCREENS = { AppearanceActivity.class, SecurityActivity.class,
			databaseActivity.class, AboutActivity.class };

	String password;
	List<DashboardItem> dataList;
	DashboardAdapter adapter;
	BroadcastReceiver screenOffReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		password = getIntent().getStringExtra("password");
		// Reads the notification and auto lock settings as they stand at this unlock.
		appSettings.appStart(getWindow().getDecorView().getRootView());

		if (savedInstanceState == null) {
			Bundle args = new Bundle();
			args.putString("password", password);
			Fragment fragment = new FragmentDashboard();
			fragment.setArguments(args);
			getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		}

		dataList = new ArrayList<DashboardItem>();
		dataList.add(new DashboardItem("Appearance", R.drawable.icon_image));
		dataList.add(new DashboardItem("Security", R.drawable.icon_security));
		dataList.add(new DashboardItem("Database", R.drawable.icon_database));
		dataList.add(new DashboardItem("About", R.drawable.icon_about));
		adapter = new DashboardAdapter(this, R.layout.custom_drawer_item, dataList);
		ListView mList = (ListView) findViewById(R.id.list_view_drawer);
		mList.setAdapter(adapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(view.getContext(), SCREENS[position]);
				intent.putExtra("password", password);
				// Read by AboutActivity: the app has no purchase.
				intent.putExtra("premium", "no");
				startActivity(intent);
			}
		});

		if (appSettings.appStartNotification) {
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
			Notification notification = new Notification.Builder(this, CHANNEL_ID)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(getString(R.string.app_name))
					.setContentText("The application is unlocked.")
					.setOngoing(true)
					.build();
			manager.notify(NOTIFICATION_ID, notification);
		}
		if (appSettings.autoLockBG) {
			screenOffReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					logout(null);
				}
			};
			registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
		}
	}

	/**
	 * The five category buttons; each button's tag is its category.
	 */
	public void openCategory(View button) {
		Intent intent = new Intent(this, commonWebsiteActivity.class);
		intent.putExtra("category", (String) button.getTag());
		intent.putExtra("password", password);
		startActivity(intent);
	}

	/**
	 * Back to the login screen; the button and the screen-off lock both end here. The task is
	 * cleared, so no unlocked screen stays reachable by Back.
	 */
	public void logout(View button) {
		startActivity(new Intent(this, LoginActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
		finish();
	}

	@Override
	protected void onDestroy() {
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
		if (screenOffReceiver != null) {
			unregisterReceiver(screenOffReceiver);
		}
		super.onDestroy();
	}
}
