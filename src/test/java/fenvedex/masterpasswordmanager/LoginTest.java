/*
 * Robolectric tests of first-run registration, of unlocking, and of wrong-password handling on the
 * login screen. They check the stored PasswordSetting preferences, the welcome and error texts,
 * the red or normal field icons, and the intent that opens the main screen.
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
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fenvedex.masterpasswordmanager.others.appFunction;

/**
 * Jobs 1 and 2: registration on the first run, and unlocking.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * Index 0 of getCompoundDrawables is the left drawable. Its resource id tells the normal icon
	 * from the red one.
	 */
	private static int leftIcon(Activity activity, int id) {
		return shadowOf(((EditText) activity.findViewById(id)).getCompoundDrawables()[0]).getCreatedFromResId();
	}

	@Test
	public void firstRunRegistersAndTheSamePasswordUnlocks() {
		// setup runs the login screen through create, start and resume. With no stored preferences
		// it starts registration.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Intent request = started(login, RegistrationActivity.class);
		// Registration is built from the very intent login sent, so its result can be handed back
		// to login below.
		RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class, request).setup().get();
		type(registration, R.id.editTextName, "Ann");
		type(registration, R.id.editTextPassword, "secret");
		type(registration, R.id.editTextConfirm, "secret");
		tap(registration, "Register");

		assertTrue(registration.isFinishing());
		// Only the name is compared; the stored check value is tested against a value it must
		// differ from.
		assertEquals("Ann", prefs("PasswordSetting").getString("name", ""));
		// The stored check value is salted, not the password encrypted with itself.
		assertNotEquals(appFunction.encrypt("secret", "secret"), prefs("PasswordSetting").getString("password", ""));
		Intent result = shadowOf(registration).getResultIntent();
		shadowOf(login).receiveResult(request, Activity.RESULT_OK, result);
		// Delivering RESULT_OK with registration's result intent makes login greet the new name.
		assertEquals("Welcome Ann!", text(login, R.id.textViewWelcome));

		type(login, R.id.editTextPassword, "secret");
		tap(login, "Unlock");
		// The typed master password travels to the main screen as its "password" extra, and login
		// then closes.
		assertEquals("secret", started(login, MainActivity.class).getStringExtra("password"));
		assertTrue(login.isFinishing());
	}

	@Test
	public void registrationFlagsTheFirstBadField() {
		RegistrationActivity registration = start(RegistrationActivity.class);
		tap(registration, "Register");
		// An empty name is flagged first, and only its icon turns red.
		assertEquals("* Name Should not be empty", text(registration, R.id.txterror));
		assertEquals(R.drawable.user_name_icon_red, leftIcon(registration, R.id.editTextName));

		type(registration, R.id.editTextName, "Ann");
		type(registration, R.id.editTextPassword, "abc");
		tap(registration, "Register");
		// "abc" is one character short of the minimum of 4. The now valid name gets its normal
		// icon back.
		assertEquals("* Password should have minimum 4 characters", text(registration, R.id.txterror));
		assertEquals(R.drawable.user_name_icon, leftIcon(registration, R.id.editTextName));
		assertEquals(R.drawable.user_lock_icon_red, leftIcon(registration, R.id.editTextPassword));

		type(registration, R.id.editTextPassword, "abcd");
		type(registration, R.id.editTextConfirm, "abce");
		tap(registration, "Register");
		assertEquals("* Passwords do not match", text(registration, R.id.txterror));
		// A mismatched confirmation is flagged on the confirm field. Registration stays open and
		// stores no check value.
		assertEquals(R.drawable.user_lock_icon_red, leftIcon(registration, R.id.editTextConfirm));
		assertFalse(registration.isFinishing());
		assertFalse(prefs("PasswordSetting").contains("password"));
	}

	@Test
	public void wrongPasswordIsClearedAndFlagged() {
		// Preferences from before the salt: the password encrypted with itself.
		prefs("PasswordSetting").edit().putString("name", "Ann").putBoolean("first_start", false)
				.putString("password", appFunction.encrypt("secret", "secret")).commit();
		LoginActivity login = start(LoginActivity.class);
		assertEquals("Welcome Ann!", text(login, R.id.textViewWelcome));
		type(login, R.id.editTextPassword, "guess");
		tap(login, "Unlock");

		// A wrong password clears the field, turns its icon red and keeps login open.
		assertEquals("", text(login, R.id.editTextPassword));
		assertEquals(R.drawable.user_lock_icon_red, leftIcon(login, R.id.editTextPassword));
		assertEquals(" * Incorrect password", text(login, R.id.txterror));
		assertFalse(login.isFinishing());

		// The right one still unlocks, and the old check value gives way to a salted one.
		type(login, R.id.editTextPassword, "secret");
		tap(login, "Unlock");
		started(login, MainActivity.class);
		// A successful unlock leaves a "salt" preference and a check value other than the password
		// encrypted with itself.
		assertTrue(prefs("PasswordSetting").contains("salt"));
		assertNotEquals(appFunction.encrypt("secret", "secret"), prefs("PasswordSetting").getString("password", ""));
	}

	@Test
	public void leavingRegistrationClosesTheApp() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Cancelling registration closes login as well, so the app cannot be used unregistered.
		shadowOf(login).receiveResult(started(login, RegistrationActivity.class), Activity.RESULT_CANCELED, null);
		assertTrue(login.isFinishing());
	}
}
