package fenvedex.masterpasswordmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import fenvedex.masterpasswordmanager.database.MyDatabaseCommon;
import fenvedex.masterpasswordmanager.others.appFunction;

/**
 * Test helpers: starting screens as the app starts them, tapping, typing, and the stored state.
 */
final class Screens {

	static final String MASTER = "master1";

	/** Starts a screen with string extras given as name, value pairs. */
	static <T extends Activity> T start(Class<T> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The intent the screen started last, checked to be for the given screen. */
	static Intent started(Activity activity, Class<?> screen) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Starts the screen the given one started last, as Android would. */
	static <T extends Activity> T follow(Activity activity, Class<T> screen) {
		return Robolectric.buildActivity(screen, started(activity, screen)).setup().get();
	}

	/** Taps the view showing the given text, as a person would. */
	static void tap(Activity activity, String text) {
		View view = find(activity.findViewById(android.R.id.content), text);
		assertNotNull("no view shows " + text, view);
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The view showing the given text. */
	static View find(View view, String text) {
		return find(view, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
	}

	static View find(View view, Predicate<View> match) {
		if (match.test(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps a row of a list that is laid out on screen. */
	static View tapRow(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		shadowOf(list).populateItems();
		View row = list.getChildAt(position);
		list.performItemClick(row, position, position);
		ShadowLooper.idleMainLooper();
		return row;
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	/** The state registration leaves: the name, the salt and the password's hash. */
	static void registered(String name, String password) {
		appFunction.putPassword(prefs("PasswordSetting").edit().putString("name", name), password)
				.putBoolean("first_start", false).commit();
	}

	static void addEntry(String name, String username, String password, String category) {
		MyDatabaseCommon db = new MyDatabaseCommon(RuntimeEnvironment.getApplication());
		db.open();
		db.insertData(name, "site", username, appFunction.encrypt(MASTER, password), "note",
				Integer.toString(R.drawable.icon_app), category);
		db.close();
	}

	/** Every stored row as "name|username|password|category", the password decrypted with key. */
	static List<String> entries(String key) {
		MyDatabaseCommon db = new MyDatabaseCommon(RuntimeEnvironment.getApplication());
		db.open();
		Cursor c = db.fetchProducts();
		List<String> rows = new ArrayList<String>();
		while (c.moveToNext()) {
			rows.add(c.getString(c.getColumnIndex("CNAME")) + "|" + c.getString(c.getColumnIndex("CUSERNAME"))
					+ "|" + appFunction.decrypt(key, c.getString(c.getColumnIndex("CPASSWORD")))
					+ "|" + c.getString(c.getColumnIndex("CCATEGORY")));
		}
		c.close();
		db.close();
		return rows;
	}
}
