package fenvedex.masterpasswordmanager.others;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's file chooser, opened in the external storage directory. It lists the folders there
 * ("FileOpen" lists the files too) under a file name field that starts with Default_File_Name.
 * A tapped folder is entered, ".." goes up, a tapped file's name goes into the field. OK hands
 * the folder and the name, as one path, to the listener.
 */
public class SimpleFileDialog {

	public interface SimpleFileDialogListener {
		void onChosenDir(String chosen);
	}

	public String Default_File_Name = "";

	private final Context context;
	private final boolean listFiles;
	private final SimpleFileDialogListener listener;
	private File dir = Environment.getExternalStorageDirectory();
	private final List<String> entries = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private AlertDialog dialog;

	public SimpleFileDialog(Context context, String mode, SimpleFileDialogListener listener) {
		this.context = context;
		this.listFiles = mode.equals("FileOpen");
		this.listener = listener;
	}

	public void chooseFile_or_Dir() {
		final EditText name = new EditText(context);
		name.setText(Default_File_Name);
		ListView list = new ListView(context);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, entries);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String entry = entries.get(position);
				if (entry.equals("..")) {
					dir = dir.getParentFile();
				} else if (entry.endsWith("/")) {
					dir = new File(dir, entry);
				} else {
					name.setText(entry);
					return;
				}
				showDir();
			}
		});
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(name);
		layout.addView(list);

		dialog = new AlertDialog.Builder(context).setView(layout)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onChosenDir(new File(dir, name.getText().toString()).getPath());
					}
				})
				.setNegativeButton("Cancel", null).create();
		showDir();
		dialog.show();
	}

	private void showDir() {
		entries.clear();
		if (dir.getParentFile() != null) {
			entries.add("..");
		}
		File[] files = dir.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				if (file.isDirectory()) {
					entries.add(file.getName() + "/");
				} else if (listFiles) {
					entries.add(file.getName());
				}
			}
		}
		adapter.notifyDataSetChanged();
		dialog.setTitle(dir.getPath());
	}
}
