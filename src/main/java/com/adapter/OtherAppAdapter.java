/*
 * Fills rows of the fixed other_app_row layout from a list of OtherApp entries. A row is inflated
 * only when none is recycled, and its three views are kept in a ViewHolder tag so later binds skip
 * the lookups. Each bind overwrites the picture and both texts, so nothing from a recycled row's
 * previous entry survives.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.models.OtherApp;
import com.belvovex.zalrira.android.activity.R;

import java.util.ArrayList;

/**
 * Rows of other apps: picture, name and short text.
 */
public class OtherAppAdapter extends ArrayAdapter<OtherApp> {

	private Context mContext;
	private ArrayList<OtherApp> data;

	public OtherAppAdapter(Context context, ArrayList<OtherApp> list) {
		super(context, R.layout.other_app_row, list);
		this.mContext = context;
		this.data = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// attachToRoot is false because the list attaches the row itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.other_app_row,
					parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.other_app_image);
			holder.name = (TextView) convertView.findViewById(R.id.other_app_name);
			holder.shortDesc = (TextView) convertView.findViewById(R.id.other_app_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		OtherApp bean = data.get(position);
		// The image is a drawable resource id, shown at once with no network step.
		holder.image.setImageResource(bean.getImage());
		holder.name.setText(bean.getAppName());
		holder.shortDesc.setText(bean.getShortDesc());
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView name, shortDesc;
	}
}
