/*
 * Binds article rows for a list, showing title, HTML short description, counts and image, and puts
 * ad containers into two fixed rows. The superclass is given no items; getCount and getView work
 * from data instead. Rows are recycled through a ViewHolder kept in the view tag. Tapping a row
 * hands the list to LatestArticleSingleton and opens the details screen at that index. The share
 * button builds a plain-text share intent. Binding the last row clears the singleton's
 * category-loading flag.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.utils.UrlImageViewHelper;

import java.util.ArrayList;

public class LatestArticleAdapter extends ArrayAdapter<ArticleITEM> {
	private Context mContext;
	private ArrayList<ArticleITEM> data = new ArrayList<ArticleITEM>();
	/**
	 * Static, so each new adapter replaces the inflater for every instance.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * Passed as the details screen's action bar title.
	 */
	private String title;

	public LatestArticleAdapter(Context context, ArrayList<ArticleITEM> d,
			String title) {
		super(context, 0);
		mContext = context;
		data = d;
		this.title = title;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		// data must be non-null, or counting and binding throw.
		return data.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		final ViewHolder holder;
		// With 10 items, binding position 9 clears the loading flag.
		if (position == getCount() - 1) {
			LatestArticleSingleton.getInstance().setCategoryLoading(false);
		}

		// A holder is built only for a new row; recycled rows reuse the one stored at setTag.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.latest_article_row_section, parent,
					false);
			holder = new ViewHolder();
			holder.title = (TextView) vi.findViewById(R.id.tv_article_title);
			holder.shortDesc = (TextView) vi
					.findViewById(R.id.tv_article_short_desc);
			holder.articleImage = (ImageView) vi
					.findViewById(R.id.imview_article_image);
			holder.viewsCount = (Button) vi
					.findViewById(R.id.btn_article_views_count);
			holder.commentCount = (Button) vi
					.findViewById(R.id.btn_article_comment_box);
			holder.articleShare = (ImageView) vi
					.findViewById(R.id.imview_article_share);
			holder.position = position;
			holder.indextitle = (TextView) vi
					.findViewById(R.id.tv_article_index);
			holder.linearLayout=(LinearLayout)vi.findViewById(R.id.listAdsContainer);
			holder.listLayout=(RelativeLayout)vi.findViewById(R.id.list_layout);

			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		
		// Reattached on every bind so the captured position matches the current row; a recycled
		// row would otherwise open the article it showed before.
		holder.listLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LatestArticleSingleton
				.getInstance()
				.setLatestArticleArray(
						data);

		Intent i = new Intent(mContext,
				ArticleDetailsActivity.class);
		i.putExtra("pagePostion", position);
		i.putExtra("actionbar_title",
				title);
		mContext.startActivity(i);
				
			}
		});
		
		// Ads go in the third and fifth rows (indexes 2 and 4). The else branch hides the
		// container so a recycled ad row does not carry the ad to other positions.
		if (position == 2) {
			holder.linearLayout.setVisibility(View.VISIBLE);
			Helper.showAds300x250(mContext, holder.linearLayout,Constant.AD_ARTICLE_LIST_POSITION_3);
		} else if (position == 4) {
			holder.linearLayout.setVisibility(View.VISIBLE);
			Helper.showAds300x250(mContext, holder.linearLayout,Constant.AD_ARTICLE_LIST_POSITION_6);
		}else{
			holder.linearLayout.setVisibility(View.GONE);
			
		}

		ArticleITEM ITEM = data.get(position);
		holder.title.setText(ITEM.getTITLE());
		holder.shortDesc.setText(Html.fromHtml(ITEM.getSHORT_DESC()));

		// An empty count shows as "0"; the getters must not return null, or length() throws.
		if (ITEM.getCOMMENT_COUNT().length() > 0) {
			holder.commentCount.setText(ITEM.getCOMMENT_COUNT());
		} else {
			holder.commentCount.setText("0");
		}
		if (ITEM.getVIEW_COUNT().length() > 0) {
			holder.viewsCount.setText(ITEM.getVIEW_COUNT() + " Views");
		} else {
			holder.viewsCount.setText("0 Views");

		}
		holder.articleShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// v is the share view itself, and findViewById returns the view when its own id
				// matches, so view is v.
				View view = v.findViewById(R.id.imview_article_share);

				// The Integer tag set below is read back, so row 5 shares data.get(5).
				int pos = Integer.parseInt(view.getTag().toString());

				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				// Share text is the title, the read-more string, the article URL, then an app
				// store line.
				sendIntent.putExtra(
						Intent.EXTRA_TEXT,
						data.get(pos).getTITLE()
								+ "\n "
								+ mContext.getString(R.string.read_more)
								+ "\n"
								+ data.get(pos).getWEB_URL()
								+ "\nPowered by Pregnancy Care "
								+ Constant.APP_GOOGLE_PLAY_URL);
				sendIntent.setType("text/plain");
				mContext.startActivity(Intent.createChooser(sendIntent,
						"Share this Article"));

			}
		});

		int drawable = R.drawable.default_image;
		String imagePath = Constant.URL_IMAGE + ITEM.getIMAGEPATH();
		System.out.println("........ImagePath@ index " + position + " = "
				+ imagePath);
		UrlImageViewHelper.setUrlDrawable(holder.articleImage, imagePath,
				drawable);

		// Tags are refreshed on every bind so clicks on recycled rows read the current index.
		holder.articleShare.setTag(position);
		holder.articleImage.setTag("" + position);

		return vi;

	}

	public static class ViewHolder {
		TextView title, shortDesc;
		ImageView articleImage, articleShare;
		int position;
		Button viewsCount, commentCount;
		TextView indextitle;
		LinearLayout linearLayout;
		RelativeLayout listLayout;

	}

}
