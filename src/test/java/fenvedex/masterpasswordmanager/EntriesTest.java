/*
 * Robolectric tests that drive the category list, add/edit, view and delete screens through the
 * shared screen helpers. Each test checks what the screens show against what entries(MASTER)
 * reports as stored. That report gives each entry as name|username|password|category, so an
 * assertion also shows that the password comes back readable with the master password. The view
 * helper seeds exactly one entry before opening it, so every view, edit and delete test starts
 * from that single row.
 */
package fenvedex.masterpasswordmanager;

import static fenvedex.masterpasswordmanager.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import fenvedex.masterpasswordmanager.commonWebsite.commonAddEditActivity;
import fenvedex.masterpasswordmanager.commonWebsite.commonViewActivity;
import fenvedex.masterpasswordmanager.commonWebsite.commonWebsiteActivity;

/**
 * Jobs 4 to 8: a category's list, adding, viewing, editing and deleting an entry.
 */
@RunWith(RobolectricTestRunner.class)
public class EntriesTest {

	/**
	 * Starts the list with the category key and the master password, the same two extras the
	 * dashboard buttons send.
	 */
	private static commonWebsiteActivity list(String category) {
		return start(commonWebsiteActivity.class, "category", category, "password", MASTER);
	}

	/**
	 * Seeds "City Bank" with user ann and password pw1 in the given category, then opens it by
	 * tapping row 0 of the list. The view screen therefore always shows that one entry.
	 */
	private static commonViewActivity view(String category) {
		addEntry("City Bank", "ann", "pw1", category);
		commonWebsiteActivity list = list(category);
		tapRow(list, R.id.listView1, 0);
		return follow(list, commonViewActivity.class);
	}

	/**
	 * Reads a text view of the first row only. populateItems makes the ListView build its child
	 * views, which getChildAt needs.
	 */
	private static String row(Activity list, int id) {
		ListView listView = (ListView) list.findViewById(R.id.listView1);
		shadowOf(listView).populateItems();
		return ((TextView) listView.getChildAt(0).findViewById(id)).getText().toString();
	}

	@Test
	public void emptyCategoryShowsOnlyTheAddButton() {
		commonWebsiteActivity list = list("bank");
		// The title is a display name, not the key: category "bank" is titled "e-Bank".
		assertEquals("e-Bank", list.getTitle());
		assertEquals(View.VISIBLE, list.findViewById(R.id.addFirst).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.listView1).getVisibility());
	}

	@Test
	public void addedEntryIsListedWithItsPasswordMaskedUnlessShown() {
		commonWebsiteActivity list = list("computer");
		tap(list, "Add your first entry");
		commonAddEditActivity add = follow(list, commonAddEditActivity.class);
		// "NULL" in the ID extra is what makes the edit screen add a new entry instead of loading
		// one.
		assertEquals("NULL", add.getIntent().getStringExtra("ID"));
		shadowOf(add).clickMenuItem(R.id.saveData);
		// Saving with an empty name only flags the field; the screen stays open and nothing is
		// stored.
		assertEquals("This field is required", ((EditText) add.findViewById(R.id.txtName)).getError().toString());
		assertFalse(add.isFinishing());
		assertEquals(Collections.emptyList(), entries(MASTER));

		type(add, R.id.txtName, "Laptop");
		type(add, R.id.txtUsername, "ann");
		type(add, R.id.txtPassword, "pw1");
		shadowOf(add).clickMenuItem(R.id.saveData);
		assertTrue(add.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		assertEquals(Arrays.asList("Laptop|ann|pw1|computer"), entries(MASTER));

		// Calls the list's result handler directly, as the returning add screen would, so that the
		// rows checked below show the saved entry.
		list.onActivityResult(1, Activity.RESULT_OK, null);
		assertEquals(View.GONE, list.findViewById(R.id.addFirst).getVisibility());
		assertEquals("Laptop", row(list, R.id.firstLine));
		assertEquals("ann", row(list, R.id.secondLine));
		// The mask is 17 asterisks while the password "pw1" has three characters, so the mask does
		// not reveal the length.
		assertEquals("*****************", row(list, R.id.thirdline));

		// The setting is checked on a newly started list, which then shows the plain password.
		prefs("appSettings").edit().putBoolean("show_password", true).commit();
		assertEquals("pw1", row(list("computer"), R.id.thirdline));
	}

	@Test
	public void viewShowsTheDecryptedEntryWithItsCategoryCaptions() {
		commonViewActivity view = view("bank");
		assertEquals("pw1", text(view, R.id.txtPassword));
		assertEquals("Bank Name", text(view, R.id.lName));
		assertEquals("URL", text(view, R.id.lWebsite));

		TextView password = (TextView) view.findViewById(R.id.txtPassword);
		// Masked means text class plus password variation. The eye button switches between that
		// and TYPE_NULL on each click.
		int masked = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
		assertEquals(masked, password.getInputType());
		view.findViewById(R.id.imageButtonEye).performClick();
		assertEquals(InputType.TYPE_NULL, password.getInputType());
		view.findViewById(R.id.imageButtonEye).performClick();
		assertEquals(masked, password.getInputType());
	}

	@Test
	public void tapCopiesOnlyWhenTheClipboardSettingIsOn() {
		commonViewActivity view = view("email");
		assertEquals("Email", text(view, R.id.lUsername));
		ClipboardManager clipboard = (ClipboardManager) view.getSystemService(Context.CLIPBOARD_SERVICE);
		view.findViewById(R.id.txtUsername).performClick();
		// With the clipboard setting off by default, tapping the field leaves the clipboard empty.
		assertFalse(clipboard.hasPrimaryClip());

		prefs("appSettings").edit().putBoolean("clipboard", true).commit();
		view.findViewById(R.id.txtUsername).performClick();
		assertEquals("ann", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void editChangesTheEntry() {
		commonViewActivity view = view("bank");
		shadowOf(view).clickMenuItem(R.id.EditData);
		// Choosing Edit closes the view screen as it opens the edit screen with the entry's fields
		// filled in.
		assertTrue(view.isFinishing());
		commonAddEditActivity edit = follow(view, commonAddEditActivity.class);
		assertEquals("City Bank", text(edit, R.id.txtName));
		assertEquals("pw1", text(edit, R.id.txtPassword));

		type(edit, R.id.txtName, "New Bank");
		type(edit, R.id.txtPassword, "pw2");
		shadowOf(edit).clickMenuItem(R.id.saveData);
		// Still a single entry after saving, so the edit replaced the old row instead of adding a
		// second one.
		assertEquals(Arrays.asList("New Bank|ann|pw2|bank"), entries(MASTER));
		assertEquals("New Bank", row(list("bank"), R.id.firstLine));
	}

	@Test
	public void deleteRemovesTheEntryOnlyAfterYes() {
		commonViewActivity view = view("web");
		shadowOf(view).clickMenuItem(R.id.DeleteData);
		// idleMainLooper runs the work the dialog click posted. After No, the entry and the screen
		// both stay.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, entries(MASTER).size());
		assertFalse(view.isFinishing());

		shadowOf(view).clickMenuItem(R.id.DeleteData);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Collections.emptyList(), entries(MASTER));
		assertTrue(view.isFinishing());
	}
}
