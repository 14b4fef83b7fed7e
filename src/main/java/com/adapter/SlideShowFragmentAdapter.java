/*
 * Binds a list of article items into reusable rows of the article_frag_row layout. Rows at
 * positions 2 and 4 also show a 300x250 ad. Tapping a row stores the whole list in
 * LatestArticleSingleton and opens ArticleDetailsActivity at that index. The share icon sends the
 * article's title and web link as plain text through a chooser. Binding the last row clears the
 * slideshow loading flag in MostSearchedSingleton.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrira.activity.ArticleDetailsActivity;
import com.models.ArticleITEM;
import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.Helper;
import com.utils.LatestArticleSingleton;
import com.utils.MostSearchedSingleton;
import com.utils.UrlImageViewHelper;

import java.util.ArrayList;

public class SlideShowFragmentAdapter extends ArrayAdapter<ArticleITEM> {

	private ArrayList<ArticleITEM> data;

	/**
	 * Static field that is reassigned from the newest adapter's context each time an adapter is
	 * built.
	 */
	private static LayoutInflater inflater = null;
	private Context mContext;

	String title;

	public SlideShowFragmentAdapter(Context c, ArrayList<ArticleITEM> d,
			String title) {
		// No items go to the superclass. The rows live in the data field, and getCount is
		// overridden so the list is sized from that field.
		super(c, 0);
		mContext = c;
		data = d;
		this.title = title;
		System.out.println(".... title in fragment adapter " + title);
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Clears the slideshow loading flag once the last row is bound. With 10 items this happens
		// when position 9 is bound.
		if (position == getCount() - 1) {
			MostSearchedSingleton.getInstance().setSlideShowLoading(false);
		}
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.article_frag_row, null);
			holder = new ViewHolder();

			holder.title = (TextView) convertView
					.findViewById(R.id.tv_article_title);
			holder.shortDesc = (TextView) convertView
					.findViewById(R.id.tv_article_short_desc);
			holder.articleImage = (ImageView) convertView
					.findViewById(R.id.imview_article_image);
			holder.viewsCount = (TextView) convertView
					.findViewById(R.id.tv_article_view_count);

			holder.commentCount = (TextView) convertView
					.findViewById(R.id.tv_article_comment_count);

			holder.articleShare = (ImageView) convertView
					.findViewById(R.id.imview_article_share);
			holder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.adcontainer);
			holder.listLayout = (RelativeLayout) convertView
					.findViewById(R.id.list_container);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The ad container belongs to a recycled view, so every row must set its visibility.
		// Position 2 gets the POSITION_3 slot and position 4 gets the POSITION_6 slot. Any other
		// row hides the container, or a view reused from an ad row would keep showing the ad.
		if (position == 2) {
			holder.linearLayout.setVisibility(View.VISIBLE);
			Helper.showAds300x250(mContext, holder.linearLayout,
					Constant.AD_ARTICLE_LIST_POSITION_3);
		} else if (position == 4) {
			holder.linearLayout.setVisibility(View.VISIBLE);
			Helper.showAds300x250(mContext, holder.linearLayout,
					Constant.AD_ARTICLE_LIST_POSITION_6);
		} else {
			holder.linearLayout.setVisibility(View.GONE);
		}

		// The listener is replaced on every bind, so the position it captures always matches the
		// row the view now shows.
		holder.listLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The whole list is handed over so the details screen can page through it.
				// "pagePostion", spelled as the key is, gives the starting index.
				LatestArticleSingleton.getInstance().setLatestArticleArray(
						data);
				Intent i = new Intent(mContext, ArticleDetailsActivity.class);
				i.putExtra("pagePostion", position);
				i.putExtra("actionbar_title", title);
				i.putExtra("title", title);
				mContext.startActivity(i);
			}
		});

		holder.articleShare
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// v is the share icon itself, and a view's findViewById returns the view
						// when its id matches. So this reads the tag set on the icon during
						// binding.
						View view = v
								.findViewById(R.id.imview_article_share);
						// The Integer tag is turned back into the row index: tag 3 becomes "3" and
						// then 3.
						int pos = Integer.parseInt((view.getTag()).toString());

						Intent sendIntent = new Intent();
						sendIntent.setType("text/plain");
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent.putExtra(
								Intent.EXTRA_TEXT,
								data.get(pos).getTITLE()
										+ "\n "
										+ mContext
												.getString(R.string.read_more)
										+ "\n"
										+ data.get(pos).getWEB_URL()
										+ "\nPowered by Pregnancy Care "
										+ Constant.APP_GOOGLE_PLAY_URL);
						mContext.startActivity(Intent.createChooser(sendIntent,
								"Share this Article"));

					}
				});

		ArticleITEM ITEM = data.get(position);
		holder.title.setText(ITEM.getTITLE());
		holder.viewsCount.setText(ITEM.getVIEW_COUNT() + " views");
		holder.commentCount.setText(ITEM.getCOMMENT_COUNT());
		holder.shortDesc.setText(Html.fromHtml(ITEM.getSHORT_DESC()));
		int loader = R.drawable.default_image;
		// The image URL is the URL_IMAGE prefix followed by the item's image path. default_image
		// is passed to the helper as the loader drawable.
		String imagePath = Constant.URL_IMAGE + ITEM.getIMAGEPATH();
		UrlImageViewHelper.setUrlDrawable(holder.articleImage, imagePath,
				loader);
		holder.articleImage.setTag(position + "");
		holder.articleShare.setTag(position);
		return convertView;
	}

	/**
	 * Caches the row's child views in the row's tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	public static class ViewHolder {

		TextView title, shortDesc, viewsCount, commentCount;
		ImageView articleImage, articleShare;
		LinearLayout linearLayout;
		RelativeLayout listLayout;
	}
}
