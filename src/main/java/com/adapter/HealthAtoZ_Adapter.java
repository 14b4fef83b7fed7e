/*
 * Binds Health A to Z articles to recycled rows with a title, an HTML description, view and
 * comment counts on buttons, a remote image, and ad containers at positions 2 and 4, each with its
 * own ad constant. Row taps store the list in LatestArticleSingleton and open
 * ArticleDetailsActivity at the tapped position with the given title. Share taps read the position
 * back from the share icon's String tag and send the article's web URL along with the store URL.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

/**
 * The adapter for the Health A to Z article list. Shows each article with its image, counts and share button, with ads between rows.
 *
 */
public class HealthAtoZ_Adapter extends BaseAdapter {

	/**
	 * Static, so every instance shares it, and each constructor replaces it.
	 */
	private static LayoutInflater inflater = null;
	private ArrayList<ArticleITEM> data;
	private Context mContext;
	/**
	 * Package-private, and passed as the action bar title to the details screen.
	 */
	String title;

	/**
	 * The constructor.
	 * @param context  	   the application context
	 * @param d     the list of articles.
	 * @param title     the action bar title passed to the details screen.
	 */
	public HealthAtoZ_Adapter(Context context,  ArrayList<ArticleITEM> d, String title) {
		mContext = context;
		data = d;
		this.title = title;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// Requires data to be non-null.
		return data.size();
	}

	public Object getItem(int position) {
		// Returns the position, not the article.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView,ViewGroup parent)  {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.health_a_to_z_row_section, parent, false);
			holder.title = (TextView) convertView .findViewById(R.id.tv_article_title);
			holder.shortDesc = (TextView) convertView.findViewById(R.id.tv_article_short_desc);
			holder.articleImage = (ImageView) convertView.findViewById(R.id.imview_article_image);
			holder.viewsCount = (Button) convertView.findViewById(R.id.btn_article_views_count);
			holder.commentCount = (Button) convertView.findViewById(R.id.btn_article_comment_box);
			holder.articleShare = (ImageView) convertView.findViewById(R.id.imview_article_share);
			holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.listAdsContainer);
			holder.listLayout = (RelativeLayout) convertView.findViewById(R.id.list_layout);
			convertView.setTag(holder);
		} else {  
			holder = (ViewHolder) convertView.getTag();
		}
		// Uses the captured final position, so it always opens the page of the row it was bound
		// to.
		holder.listLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LatestArticleSingleton.getInstance().setLatestArticleArray(data);
				Intent i = new Intent(mContext,ArticleDetailsActivity.class);
				i.putExtra("pagePostion", position);
				i.putExtra("actionbar_title", title);
				mContext.startActivity(i);
			}
		});


		// Position 2 uses the POSITION_3 ad constant and position 4 uses POSITION_6. Every other
		// row hides the container so a recycled row drops a previous ad.
		if(position == 2){
			holder.linearLayout.setVisibility(View.VISIBLE);
			Helper.showAds300x250(mContext, holder.linearLayout,Constant.AD_ARTICLE_LIST_POSITION_3);
		}
		else if (position == 4){
			holder.linearLayout.setVisibility(View.VISIBLE);
			Helper.showAds300x250(mContext, holder.linearLayout,Constant.AD_ARTICLE_LIST_POSITION_6);
		}else {
			holder.linearLayout.setVisibility(View.GONE);
		}



		ArticleITEM item = data.get(position);
		holder.title.setText(item.getTITLE());
		holder.shortDesc.setText(Html.fromHtml(item.getSHORT_DESC()));
		// An empty count shows the layout's zero, so a recycled row keeps no earlier count.
		if(item.getVIEW_COUNT().length() >0){
			// A count of "12" shows as "12 Views".
			holder.viewsCount.setText(item.getVIEW_COUNT()+" Views");
		} else {
			holder.viewsCount.setText("0 Views");
		}
		if(item.getCOMMENT_COUNT().length() >0){
			// The comment count is shown bare, with no suffix.
			holder.commentCount.setText(item.getCOMMENT_COUNT());
		} else {
			holder.commentCount.setText("0");
		}

		// Replaced on every bind. It reads the position from the tag set at the end of this
		// method.
		holder.articleShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				View view = v.findViewById(R.id.imview_article_share);
				// v is the share icon itself. Its tag is a String such as "5", which parses to 5.
				int pos = Integer.parseInt(view.getTag().toString());
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				// Joins title, a space, the read_more string, the web URL and the store URL with
				// line breaks.
				sendIntent.putExtra(Intent.EXTRA_TEXT, data.get(pos).getTITLE()+"\n "+mContext.getString(R.string.read_more)+"\n"+data.get(pos).getWEB_URL()+
						"\nPowered by Health a-z "+Constant.APP_GOOGLE_PLAY_URL);
				sendIntent.setType("text/plain");
				mContext.startActivity(Intent.createChooser(sendIntent, "Share this Article"));
			}
		});


		int defaultImage = R.drawable.default_image;
		String imagePath = Constant.URL_IMAGE+item.getIMAGEPATH();
		// Image paths are relative to Constant.URL_IMAGE, and default_image is passed along with
		// the URL.
		UrlImageViewHelper.setUrlDrawable(holder.articleImage, imagePath, defaultImage);
		holder.articleImage.setTag(position+"");
		// Stored as a String, unlike an Integer tag, and parsed back by the share listener.
		holder.articleShare.setTag(position+"");
		return convertView;
	}


	/**
	 * Caches a row's child views in the row's tag so recycled rows skip findViewById. The counts
	 * are Buttons here.
	 */
	public static class ViewHolder {

		TextView  title;
		TextView shortDesc;
		ImageView articleImage;
		Button viewsCount;
		Button commentCount;
		ImageView articleShare;
		LinearLayout linearLayout;
		RelativeLayout listLayout;

	}
}
