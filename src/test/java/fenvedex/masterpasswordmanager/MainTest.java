/*
 * Robolectric tests of the unlocked main screen: the dashboard buttons, logout, the navigation
 * list, sharing, and the two settings MainActivity reads in onCreate. Because those settings are
 * read only at creation, each test writes the preference before calling unlock, which creates a
 * new MainActivity with the master password.
 */
package fenvedex.masterpasswordmanager;

import static fenvedex.masterpasswordmanager.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import fenvedex.masterpasswordmanager.commonWebsite.commonWebsiteActivity;
import fenvedex.masterpasswordmanager.preference.AboutActivity;

/**
 * Job 3, the main screen, and the two settings read at unlock: notification icon and auto lock.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Before
	public void unlocked() {
		// Every test starts with Ann registered under MASTER, so the welcome text has a name to
		// show.
		registered("Ann", MASTER);
	}

	private static ActivityController<MainActivity> unlock() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("password", MASTER);
		// setup runs onCreate, so the notification and auto lock settings are read at this call.
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	/** Login starts in a cleared task, so Back reaches no unlocked screen. */
	private static void assertClearsTask(Intent login) {
		int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		// Only the two flags are compared; any other flags on the intent are ignored.
		assertEquals(flags, login.getFlags() & flags);
	}

	@Test
	public void dashboardButtonsOpenTheirCategories() {
		MainActivity main = unlock().get();
		assertEquals("Welcome Ann!", text(main, R.id.textView));
		// Each pair is a button label and the category its tag sends, checked one after the other
		// on the same screen.
		String[][] buttons = { { "Computer", "computer" }, { "Bank", "bank" }, { "Shop", "shop" },
				{ "Email", "email" }, { "Web", "web" } };
		for (String[] button : buttons) {
			tap(main, button[0]);
			Intent intent = started(main, commonWebsiteActivity.class);
			assertEquals(button[1], intent.getStringExtra("category"));
			assertEquals(MASTER, intent.getStringExtra("password"));
		}
	}

	@Test
	public void logoutGoesBackToLogin() {
		MainActivity main = unlock().get();
		tap(main, "Logout");
		assertClearsTask(started(main, LoginActivity.class));
		assertTrue(main.isFinishing());
	}

	@Test
	public void navigationListOpensAboutWithThePassword() {
		MainActivity main = unlock().get();
		// Row 3 is the fourth navigation item, which maps to AboutActivity in SCREENS.
		tapRow(main, R.id.list_view_drawer, 3);
		AboutActivity about = follow(main, AboutActivity.class);
		// The About screen shows "Free", matching the "premium" extra of "no" that the navigation
		// list adds.
		assertNotNull(find(about.getWindow().getDecorView(), "Free"));
		assertEquals(MASTER, about.getIntent().getStringExtra("password"));
	}

	@Test
	public void shareSendsTheAppText() {
		MainActivity main = unlock().get();
		assertNotNull(shadowOf(main).getOptionsMenu().findItem(R.id.share));
		shadowOf(main).clickMenuItem(R.id.share);
		// The share menu starts a chooser that wraps an ACTION_SEND intent whose text contains the
		// package name.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("fenvedex.masterpasswordmanager"));
	}

	@Test
	public void notificationShowsWhileUnlockedWhenItsSettingIsOn() {
		ShadowNotificationManager notifications = shadowOf((NotificationManager)
				RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
		// With the setting off, creating and destroying the screen leaves no notification.
		unlock().destroy();
		assertEquals(0, notifications.size());

		prefs("appSettings").edit().putBoolean("notification", true).commit();
		ActivityController<MainActivity> main = unlock();
		// With the setting on, one ongoing notification exists while unlocked, and onDestroy
		// cancels it.
		assertEquals(1, notifications.size());
		assertEquals("The application is unlocked.", shadowOf(notifications.getAllNotifications().get(0)).getContentText());
		main.destroy();
		assertEquals(0, notifications.size());
	}

	@Test
	public void screenOffLocksWhenAutoLockIsOn() {
		// Created before autolockbg is set, this screen registers no screen-off receiver.
		MainActivity unlockedStill = unlock().get();
		prefs("appSettings").edit().putBoolean("autolockbg", true).commit();
		MainActivity main = unlock().get();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// idleMainLooper delivers the broadcast to the receiver registered by the second screen.
		ShadowLooper.idleMainLooper();

		assertClearsTask(started(main, LoginActivity.class));
		assertTrue(main.isFinishing());
		// The first screen started nothing, so only a screen created with the setting on locks
		// when the screen goes off.
		assertEquals(null, shadowOf(unlockedStill).getNextStartedActivity());
	}
}
