/*
 * Robolectric tests of export to a file in external storage and import back from it. export drives
 * the export screen through its confirmation dialog and returns the file it wrote. importFile
 * picks that file in the chooser dialog and returns the import screen's error text, where "" means
 * success.
 */
package fenvedex.masterpasswordmanager;

import static fenvedex.masterpasswordmanager.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import fenvedex.masterpasswordmanager.database.MyDatabaseCommon;

/**
 * Jobs 11 and 12: export to a file encrypted with its own password, and import from it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportImportTest {

	/**
	 * Relies on the external storage directory holding only the exported file, because it returns
	 * listFiles()[0].
	 */
	private static File export(String password) {
		ExportActivity export = start(ExportActivity.class, "password", MASTER);
		tap(export, "Export password");
		type(export, R.id.editText1, password);
		tap(export, "Export");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(export.isFinishing());
		return Environment.getExternalStorageDirectory().listFiles()[0];
	}

	/** Imports the file by tapping it in the chooser; returns the screen's error text. */
	private static String importFile(File file, String password) {
		ImportPassActivity importer = start(ImportPassActivity.class, "password", MASTER);
		type(importer, R.id.editText, password);
		tap(importer, "Choose file");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The chooser's list is found by type inside the dialog's window, because it has no id.
		ListView files = (ListView) find(dialog.getWindow().getDecorView(), v -> v instanceof ListView);
		for (int i = 0; i < files.getCount(); i++) {
			// Folder rows end in "/", so only a file row can equal the file name. Tapping that row
			// puts the name into the chooser's field, and OK then passes the full path on.
			if (file.getName().equals(files.getItemAtPosition(i))) {
				shadowOf(files).performItemClick(i);
			}
		}
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		return text(importer, R.id.txterror);
	}

	@Test
	public void shortExportPasswordIsRefused() {
		ExportActivity export = start(ExportActivity.class, "password", MASTER);
		tap(export, "Export password");
		type(export, R.id.editText1, "abc");
		tap(export, "Export");
		assertEquals("* Encrypt password should have minimum 4 characters", text(export, R.id.txterror));
		// "abc" is one character short of the minimum of 4. It is refused before any confirmation
		// dialog opens.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void exportedEntriesComeBackOnImport() throws Exception {
		addEntry("Bank", "ann", "pw1", "bank");
		addEntry("Laptop", "root", "pw2", "computer");
		File file = export("expo1");
		assertTrue(file.getName().endsWith("_mpm.txt"));
		// The entry name is not in the file as plain text.
		assertFalse(new String(Files.readAllBytes(file.toPath())).contains("Laptop"));

		MyDatabaseCommon db = new MyDatabaseCommon(RuntimeEnvironment.getApplication());
		db.open();
		// The table is emptied so that the entries checked afterwards can only have come from the
		// file.
		db.deleteAll();
		db.close();
		assertEquals("", importFile(file, "expo1"));
		assertEquals(Arrays.asList("Bank|ann|pw1|bank", "Laptop|root|pw2|computer"), entries(MASTER));
	}

	@Test
	public void wrongImportPasswordImportsNothing() {
		addEntry("Bank", "ann", "pw1", "bank");
		File file = export("expo1");
		// A wrong file password adds nothing; the one entry already stored remains.
		assertEquals("Nothing to import or Password incorrect.", importFile(file, "other"));
		assertEquals(1, entries(MASTER).size());
	}
}
