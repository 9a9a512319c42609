package fenvedex.masterpasswordmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import fenvedex.masterpasswordmanager.R;
import fenvedex.masterpasswordmanager.model.SettingListItem;

/**
 * Rows of a settings list: title, description and a check box, hidden when the item's checked
 * value is "". The check box takes no taps; the screens flip it when its row is tapped.
 */
public class SettingsListAdapter extends ArrayAdapter<SettingListItem> {

	int layoutResID;

	public SettingsListAdapter(Context context, int layoutResourceID, List<SettingListItem> listItems) {
		super(context, layoutResourceID, listItems);
		this.layoutResID = layoutResourceID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(layoutResID, parent, false);
		}
		SettingListItem item = getItem(position);
		((TextView) view.findViewById(R.id.firstLine)).setText(item.getTitle());
		((TextView) view.findViewById(R.id.secondLine)).setText(item.getDescription());
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
		checkBox.setVisibility(item.getChecked().equals("") ? View.GONE : View.VISIBLE);
		checkBox.setChecked(Boolean.parseBoolean(item.getChecked()));
		return view;
	}
}
