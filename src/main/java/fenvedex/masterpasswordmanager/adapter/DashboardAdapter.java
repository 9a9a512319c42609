/*
 * Turns each DashboardItem into a navigation row: getView inflates the given layout, or reuses a
 * recycled row, then sets the drawer icon and label from the item.
 */
package fenvedex.masterpasswordmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import fenvedex.masterpasswordmanager.R;
import fenvedex.masterpasswordmanager.model.DashboardItem;

/**
 * Rows of the navigation list: the item's icon and label.
 */
public class DashboardAdapter extends ArrayAdapter<DashboardItem> {

	int layoutResID;

	public DashboardAdapter(Context context, int layoutResourceID, List<DashboardItem> listItems) {
		super(context, layoutResourceID, listItems);
		this.layoutResID = layoutResourceID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row already has this layout, so only a missing row is inflated. attachToRoot
		// is false because the list itself adds the row.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(layoutResID, parent, false);
		}
		// The icon and the label are both reset on every call, so a reused row shows only the
		// current item.
		DashboardItem item = getItem(position);
		((ImageView) view.findViewById(R.id.drawer_icon)).setImageResource(item.getImgResID());
		((TextView) view.findViewById(R.id.drawer_itemName)).setText(item.getItemFirstName());
		return view;
	}
}
