/*
 * Draws the navigation drawer rows, one title per MenuDrawer entry. Entries that are not clickable
 * are styled as headers, in green text on the splitter color; the others use black text on white.
 * Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.models.MenuDrawer;
import com.belvovex.zalrira.android.activity.R;

import java.util.ArrayList;

public class MenuListAdapter extends ArrayAdapter<MenuDrawer> {
	private final Context mcontext;
	private final ArrayList<MenuDrawer> data;
	LayoutInflater inflater;

	public MenuListAdapter(Context context, ArrayList<MenuDrawer> list) {
		super(context, R.layout.drawer_list, list);
		this.mcontext = context;
		data = list;
		inflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// With a null root the attach flag has no effect, and the layout params from the XML
			// are not applied.
			view = inflater.inflate(R.layout.drawer_list, null, true);

			holder.txtTitle = (TextView) view.findViewById(R.id.txtMenu);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		
		MenuDrawer bean = data.get(position);
		holder.txtTitle.setText(bean.getTitle());
		// Stores "true" or "false" on the text view so code holding the view can tell headers
		// apart.
		holder.txtTitle.setTag(String.valueOf(bean.isClickable));

		// Non-clickable entries are section headers
		if (!data.get(position).isClickable) {

			// Both branches set text and background color, so a recycled header row does not keep
			// header colors when it is reused for a normal entry.
			holder.txtTitle.setTextColor(mcontext.getResources().getColor(
					R.color.green));
			holder.txtTitle.setBackgroundColor(mcontext.getResources().getColor(
					com.google.android.gms.R.color.common_action_bar_splitter));
			
			
		} else {

			holder.txtTitle.setTextColor(mcontext.getResources().getColor(
					R.color.black));
			holder.txtTitle.setBackgroundColor(mcontext.getResources().getColor(
					R.color.white));
			
		}
	

		return view;
	}

	public static class ViewHolder {
		TextView txtTitle;
	}
}
