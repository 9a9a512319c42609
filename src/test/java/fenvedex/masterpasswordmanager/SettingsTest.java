/*
 * Drives the settings screens under Robolectric with the helpers from Screens, checking what each
 * list row stores or starts. Tests open a screen, tap list rows, type into fields, then compare
 * the shown text, the "appSettings" and "PasswordSetting" preferences, and the stored entries
 * decrypted with a chosen key. The password tests seed entries encrypted with MASTER and decrypt
 * them with the old and new key to see whether they were re-encrypted. Up navigation is checked
 * through the started intent's flags and the parent's manifest launch mode.
 */
package fenvedex.masterpasswordmanager;

import static fenvedex.masterpasswordmanager.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.CheckBox;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fenvedex.masterpasswordmanager.commonWebsite.commonViewActivity;
import fenvedex.masterpasswordmanager.commonWebsite.commonWebsiteActivity;
import fenvedex.masterpasswordmanager.others.appFunction;
import fenvedex.masterpasswordmanager.preference.AboutActivity;
import fenvedex.masterpasswordmanager.preference.AppearanceActivity;
import fenvedex.masterpasswordmanager.preference.SecurityActivity;
import fenvedex.masterpasswordmanager.preference.changePassword;
import fenvedex.masterpasswordmanager.preference.databaseActivity;
import fenvedex.masterpasswordmanager.preference.favCatActivity;

/**
 * Jobs 9, 10 and 13: Appearance, Security with the change of master password, Database and About,
 * and Up from each screen to its parent.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Every screen gets the same extras, so whichever of password, premium, ID or category a
	 * screen reads is present; the password is MASTER, the key addEntry encrypts with.
	 */
	private static <T extends Activity> T open(Class<T> screen) {
		return start(screen, "password", MASTER, "premium", "no", "ID", "1", "category", "bank");
	}

	@Test
	public void checkBoxRowsFlipTheirStoredSetting() {
		// Each row is the screen, the list position of the row, and the "appSettings" key that
		// row's checkbox writes.
		Object[][] rows = { { AppearanceActivity.class, 0, "show_password" }, { AppearanceActivity.class, 1, "notification" },
				{ SecurityActivity.class, 1, "autolockbg" }, { SecurityActivity.class, 2, "clipboard" } };
		for (Object[] row : rows) {
			Activity screen = open((Class<? extends Activity>) row[0]);
			// tapRow returns the tapped row view, so the checkbox is found inside that row rather
			// than anywhere on the screen.
			CheckBox box = (CheckBox) tapRow(screen, R.id.listView1, (Integer) row[1]).findViewById(R.id.checkBox);
			assertTrue(row[2] + " checked", box.isChecked());
			assertTrue(row[2] + " stored", prefs("appSettings").getBoolean((String) row[2], false));
			// A second tap on the same row must flip both the box and the stored value back; the
			// default of true below makes the check fail if the key were removed instead of set to
			// false.
			tapRow(screen, R.id.listView1, (Integer) row[1]);
			assertFalse(box.isChecked());
			assertFalse(prefs("appSettings").getBoolean((String) row[2], true));
		}
	}

	@Test
	public void favoriteCategoryIsKeptAndComesBackTicked() {
		AppearanceActivity appearance = open(AppearanceActivity.class);
		tapRow(appearance, R.id.listView1, 2);
		// The request is peeked, not taken, so follow can still take it next, and it is kept to
		// pass to receiveResult as the original request.
		Intent request = shadowOf(appearance).peekNextStartedActivity();
		favCatActivity favorites = follow(appearance, favCatActivity.class);
		tapRow(favorites, R.id.listView1, 3);
		// Picking a row ends the favorites screen; its result intent is then delivered to
		// appearance with receiveResult, as a return to it would.
		assertTrue(favorites.isFinishing());
		shadowOf(appearance).receiveResult(request, Activity.RESULT_OK, shadowOf(favorites).getResultIntent());

		tapRow(appearance, R.id.listView1, 2);
		favorites = follow(appearance, favCatActivity.class);
		// On the second open the saved choice comes back as the string extra "position", and row 3
		// is ticked.
		assertEquals("3", favorites.getIntent().getStringExtra("position"));
		assertTrue(((CheckBox) tapRow(favorites, R.id.listView1, 3).findViewById(R.id.checkBox)).isChecked());
	}

	@Test
	public void changePasswordRefusesBadInput() {
		addEntry("Bank", "ann", "pw1", "bank");
		changePassword change = open(changePassword.class);
		// Each attempt is old password, new, confirm, and the expected error: a wrong old
		// password, a mismatch, and a three-character password below the four-character minimum.
		String[][] attempts = { { "wrong", "fresh1", "fresh1", "Incorrect password" },
				{ MASTER, "fresh1", "fresh2", "New password mismatch" },
				{ MASTER, "abc", "abc", "New password should have minimum 4 characters" } };
		for (String[] attempt : attempts) {
			type(change, R.id.editTextOld, attempt[0]);
			type(change, R.id.editTextPassword, attempt[1]);
			type(change, R.id.editTextConfirm, attempt[2]);
			tap(change, "Change Password");
			assertEquals(attempt[3], text(change, R.id.txterror));
		}
		// After all three refusals the screen stays open and the seeded entry still decrypts with
		// MASTER, so nothing was re-encrypted.
		assertFalse(change.isFinishing());
		assertEquals(Arrays.asList("Bank|ann|pw1|bank"), entries(MASTER));
	}

	@Test
	public void changePasswordReencryptsEveryEntry() {
		// Stores the name and MASTER as registration does, so the screen can show "Ann" and check
		// the old password.
		registered("Ann", MASTER);
		addEntry("Bank", "ann", "pw1", "bank");
		addEntry("Laptop", "root", "pw2", "computer");
		SecurityActivity security = open(SecurityActivity.class);
		tapRow(security, R.id.listView1, 0);
		changePassword change = follow(security, changePassword.class);
		assertEquals("Ann", text(change, R.id.editTextName));
		type(change, R.id.editTextOld, MASTER);
		type(change, R.id.editTextPassword, "fresh1");
		type(change, R.id.editTextConfirm, "fresh1");
		tap(change, "Change Password");

		// The new key gives every plaintext back, while MASTER now yields an empty password, so
		// each entry was re-encrypted.
		assertEquals(Arrays.asList("Bank|ann|pw1|bank", "Laptop|root|pw2|computer"), entries("fresh1"));
		assertEquals(Arrays.asList("Bank|ann||bank", "Laptop|root||computer"), entries(MASTER));
		// The stored password is not just fresh1 encrypted with itself, matching the salt and hash
		// that registration keeps.
		assertNotEquals(appFunction.encrypt("fresh1", "fresh1"), prefs("PasswordSetting").getString("password", ""));
		assertTrue(change.isFinishing());
		// Success finishes the screen and starts login, where the new password must unlock into
		// MainActivity.
		LoginActivity login = follow(change, LoginActivity.class);
		type(login, R.id.editTextPassword, "fresh1");
		tap(login, "Unlock");
		started(login, MainActivity.class);
	}

	@Test
	public void databaseRowsOpenExportAndImportWithThePassword() {
		databaseActivity database = open(databaseActivity.class);
		tapRow(database, R.id.listView1, 0);
		assertEquals(MASTER, started(database, ExportActivity.class).getStringExtra("password"));
		tapRow(database, R.id.listView1, 1);
		assertEquals(MASTER, started(database, ImportPassActivity.class).getStringExtra("password"));
	}

	@Test
	public void aboutRowsSendTheirIntents() {
		AboutActivity about = open(AboutActivity.class);
		tapRow(about, R.id.listView1, 1);
		// Mail and share rows start a chooser, so the intent that matters is read from its
		// EXTRA_INTENT; the store row starts its market link directly.
		Intent mail = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		tapRow(about, R.id.listView1, 2);
		Intent market = shadowOf(about).getNextStartedActivity();
		assertEquals("market://details?id=fenvedex.masterpasswordmanager", market.getDataString());
		tapRow(about, R.id.listView1, 3);
		Intent share = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
	}

	@Test
	public void upGoesToTheParentThatKeepsItsExtras() throws Exception {
		Class<?>[][] pairs = { { commonWebsiteActivity.class, MainActivity.class },
				{ commonViewActivity.class, commonWebsiteActivity.class },
				{ AppearanceActivity.class, MainActivity.class }, { SecurityActivity.class, MainActivity.class },
				{ databaseActivity.class, MainActivity.class }, { AboutActivity.class, MainActivity.class },
				{ ExportActivity.class, databaseActivity.class }, { ImportPassActivity.class, databaseActivity.class },
				{ changePassword.class, SecurityActivity.class } };
		for (Class<?>[] pair : pairs) {
			Activity child = open(pair[0].asSubclass(Activity.class));
			shadowOf(child).clickMenuItem(android.R.id.home);
			Intent up = started(child, pair[1]);
			// The Up intent must carry FLAG_ACTIVITY_CLEAR_TOP and the parent must be singleTop in
			// the manifest, so Android reuses the parent already running, with its extras, instead
			// of starting a new one without them.
			assertTrue(pair[0] + " clears to its parent", (up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
			ActivityInfo parent = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(up.getComponent(), 0);
			assertEquals(pair[1] + " is singleTop", ActivityInfo.LAUNCH_SINGLE_TOP, parent.launchMode);
		}
	}
}
