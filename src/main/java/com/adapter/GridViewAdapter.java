/*
 * Binds recommendation items to grid cells, inflating a cell only when none is recycled and
 * keeping its views in a ViewHolder stored as the cell's tag. Every bind sets the name, hands the
 * first thumbnail to UrlImageViewHelper and replaces the click listener. A reused cell therefore
 * drops the previous item's picture and link.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.models.TabolaAdd;
import com.belvovex.zalrira.android.activity.R;
import com.utils.UrlImageViewHelper;

import java.util.ArrayList;

/**
 * The recommendations grid. Each cell shows a recommendation's first thumbnail and name; a tap
 * opens its url.
 */
public class GridViewAdapter extends ArrayAdapter<TabolaAdd> {

	private Context mContext;
	private int layoutResourceId;
	private ArrayList<TabolaAdd> data;

	public GridViewAdapter(Context context, int layoutResourceId,
			ArrayList<TabolaAdd> data) {
		super(context, layoutResourceId, data);
		this.mContext = context;
		this.layoutResourceId = layoutResourceId;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The parent supplies the layout params, but attachToRoot is false because the grid
			// adds the cell itself.
			convertView = LayoutInflater.from(mContext).inflate(layoutResourceId,
					parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.grid_item_image);
			holder.name = (TextView) convertView.findViewById(R.id.grid_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final TabolaAdd item = data.get(position);
		holder.name.setText(item.getName());
		String thumbnail = null;
		// A missing or empty list leaves thumbnail null. The helper then shows only the default
		// picture and starts no download.
		if (item.getThumbnail_url() != null && item.getThumbnail_url().size() > 0) {
			thumbnail = item.getThumbnail_url().get(0);
		}
		UrlImageViewHelper.setUrlDrawable(holder.image, thumbnail,
				R.drawable.default_image);

		// The listener captures this position's item, so a tap opens the url of what the cell now
		// shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(item.getUrl()));
				mContext.startActivity(i);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView name;
	}
}
