package com.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.utils.Constant;

import java.util.ArrayList;

/**
 * Wraps another adapter and puts ad rows at positions 3 and 6.
 */
public class ListWithAdsAdAdapter extends ArrayAdapter<String> {
	private Context mContext;
	private ArrayList<String> data;
	private static LayoutInflater inflater = null;
	BaseAdapter delegate;

	public ListWithAdsAdAdapter(Context context,
			BaseAdapter baseArticleListAdapter) {
		super(context, 0);

		mContext = context;

		delegate = baseArticleListAdapter;

		// Passes the wrapped adapter's change and invalidation events on to this adapter's own
		// observers.
		delegate.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}

		});

		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		// An extra row for each ad that has three (position 3) or five (position 6) wrapped rows
		// before it. For example, 10 wrapped rows give 12, and 4 give 5.
		int count = delegate.getCount();
		return count + (count >= 5 ? 2 : count >= 3 ? 1 : 0);
	}

	@Override
	public long getItemId(int i) {
		// Ad rows have no id; other rows map to wrapped rows as in getView.
		return i == 3 || i == 6 ? -1 : delegate.getItemId(i > 6 ? i - 2 : i > 3 ? i - 1 : i);
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {

		System.out.println("............position = " + position);
		if (position == 3 || position == 6) {

			String ad_Id = "";

			if (position == 3)
				ad_Id = Constant.AD_ARTICLE_LIST_POSITION_3;

			if (position == 6)
				ad_Id = Constant.AD_ARTICLE_LIST_POSITION_6;

			if (!(view instanceof AdView)) {
				view = new PublisherAdView(mContext);

				((PublisherAdView) view).setAdUnitId(ad_Id);
				((PublisherAdView) view).setAdSizes(AdSize.MEDIUM_RECTANGLE);

				// Converts 300x250 dp to pixels. At density 2.0 that is 600x500 px.
				float density = mContext.getResources().getDisplayMetrics().density;
				int height = (int) (250 * density);
				int width = (int) (300 * density);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						width, height);
				((PublisherAdView) view).setLayoutParams(params);
				PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
						.build();
				((PublisherAdView) view).loadAd(adRequest);
			}
		} else {

			// Ads occupy positions 3 and 6, so later rows shift back
			if (position > 3 && position < 6) {
				// Positions 4 and 5 map to wrapped rows 3 and 4. From 7 on, two ad rows come
				// before, so position 8 maps to row 6.
				view = delegate.getView(position - 1, view, viewGroup);
			} else if (position > 6) {

				view = delegate.getView(position - 2, view, viewGroup);
			} else {

				view = delegate.getView(position, view, viewGroup);

			}
		}

		return view;

	}

	@Override
	public int getViewTypeCount() {
		// Two view types are reserved on top of the wrapped adapter's types, one for each ad row.
		return delegate.getViewTypeCount() + 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 3 || position == 6)
			return delegate.getViewTypeCount() + (position == 6 ? 1 : 0);
		return delegate.getItemViewType(position > 6 ? position - 2
				: position > 3 ? position - 1 : position);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Ad rows are not clickable; other rows map to wrapped rows as in getView.
		return position != 3 && position != 6 && delegate.isEnabled(position > 6 ? position - 2
				: position > 3 ? position - 1 : position);
	}

}
