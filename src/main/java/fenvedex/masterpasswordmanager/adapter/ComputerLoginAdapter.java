/*
 * Turns each ComputerLoginItem into one list row: getView inflates the layout id given at
 * construction, or reuses a recycled row, then copies the item's icon and its three text lines
 * into that row.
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
import fenvedex.masterpasswordmanager.model.ComputerLoginItem;

/**
 * Rows of a category list: icon, name, username and the password text the list chose (the real
 * one or its mask).
 */
public class ComputerLoginAdapter extends ArrayAdapter<ComputerLoginItem> {

	/**
	 * Kept so that getView can inflate the same layout that was passed to the superclass.
	 */
	int layoutResID;

	public ComputerLoginAdapter(Context context, int layoutResourceID, List<ComputerLoginItem> listItems) {
		super(context, layoutResourceID, listItems);
		this.layoutResID = layoutResourceID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Inflates only when the list offers no recycled row. Passing parent with attachToRoot
		// false gives the row the list's layout params without adding it to the list.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(layoutResID, parent, false);
		}
		// All four views are set on every call, so a reused row never keeps text or an icon from
		// the item it showed before.
		ComputerLoginItem item = getItem(position);
		((ImageView) view.findViewById(R.id.icon)).setImageResource(item.getImgResID());
		((TextView) view.findViewById(R.id.firstLine)).setText(item.getItemFirstName());
		((TextView) view.findViewById(R.id.secondLine)).setText(item.getItemSecondName());
		((TextView) view.findViewById(R.id.thirdline)).setText(item.getItemThirdName());
		return view;
	}
}
