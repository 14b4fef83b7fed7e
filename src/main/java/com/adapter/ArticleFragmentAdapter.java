/*
 * Binds a list of articles to recycled rows showing the title, an HTML short description, view and
 * comment counts and a remote image, and shows a 300x250 ad container only at positions 2 and 4.
 * Tapping a row stores the whole list in LatestArticleSingleton and opens ArticleDetailsActivity
 * at that position with the given title. Tapping the share icon sends the title, read-more text
 * and web URL through a chooser. Drawing the last position clears the singleton's loading flag.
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
import com.utils.UrlImageViewHelper;

import java.util.ArrayList;

/**
 * The adapter for the article list. Shows each article with its image, counts and share button, with ads between rows.
 *
 */
public class ArticleFragmentAdapter extends ArrayAdapter<ArticleITEM> {

	/**
	 * Static, so every instance shares one inflater, and each constructor overwrites it with the
	 * inflater from its own context.
	 */
	private static LayoutInflater inflater = null;
	private Context mContext;
	/**
	 * Kept by reference. getCount and getView read it directly, and a row click hands this same
	 * list to LatestArticleSingleton.
	 */
	private ArrayList<ArticleITEM> data;
	private String  title;
	/**
	 * The constructor.
	 *
	 * @param context   the application context
	 * @param d  the list of articles.
	 * @param title  the action bar title passed to the details screen.
	 */
	public ArticleFragmentAdapter(Context context, ArrayList<ArticleITEM> d,String title) {
		// Resource 0 and no items go to ArrayAdapter, so row count and row content come from data
		// through the overrides below, not from the superclass's storage.
		super(context, 0);
		mContext = context;
		data = d;
		this.title = title;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// A null list counts as zero rows.
		return data != null?data.size():0;
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than article identity.
		return position;
	}

	public View getView(final int position, View convertView,ViewGroup parent)  {
		// The last row is being shown, so loading has finished.
		if(position==getCount()-1){
			LatestArticleSingleton.getInstance().setLoading(false);
		}

		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.article_frag_row, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_article_title);
			holder.shortDesc = (TextView) convertView.findViewById(R.id.tv_article_short_desc);
			holder.articleImage = (ImageView) convertView.findViewById(R.id.imview_article_image);
			holder.viewsCount = (TextView) convertView.findViewById(R.id.tv_article_view_count);
			holder.commentCount = (TextView) convertView.findViewById(R.id.tv_article_comment_count);
			holder.articleShare = (ImageView) convertView.findViewById(R.id.imview_article_share);
			holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.adcontainer);
			holder.listLayout = (RelativeLayout) convertView.findViewById(R.id.list_container);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both ad slots use the same ad constant. Every other position hides the container, so a
		// recycled row that showed an ad does not keep showing it.
		if(position == 2){
			holder.linearLayout.setVisibility(View.VISIBLE);
			Helper.showAds300x250(mContext, holder.linearLayout,Constant.AD_ARTICLE_LIST_POSITION_3);
		}
		else if (position == 4){
			holder.linearLayout.setVisibility(View.VISIBLE);
			Helper.showAds300x250(mContext, holder.linearLayout,Constant.AD_ARTICLE_LIST_POSITION_3);
		}else {
			holder.linearLayout.setVisibility(View.GONE);
		}
		// A new listener is attached on every bind. It takes the position from the share icon's
		// tag, which is set near the end of this method.
		holder.articleShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// v is the share icon itself, and findViewById on a view matches the view's own id
				// first, so this returns v.
				View view = v.findViewById(R.id.imview_article_share);
				// The tag holds an Integer, so toString and parseInt give back the position; tag 3
				// gives pos 3.
				int pos = Integer.parseInt(view.getTag().toString());
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				// Joins title, a space, the read_more string, the web URL and the store URL with
				// line breaks into one plain-text message.
				sendIntent.putExtra(Intent.EXTRA_TEXT, data.get(pos).getTITLE()+"\n "+mContext.getString(R.string.read_more)+"\n"+data.get(pos).getWEB_URL()+
						"\nPowered by "+ "Pregnancy Care"+" "+Constant.APP_GOOGLE_PLAY_URL);
				sendIntent.setType("text/plain");
				mContext.startActivity(Intent.createChooser(sendIntent, "Share this Article"));
			}
		});
		ArticleITEM item =data.get(position);
		// Unlike the share listener, this one uses the captured final position to choose the page
		// the details screen opens at.
		holder.listLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The list travels through the singleton, while the intent carries only the index
				// and the title.
				LatestArticleSingleton.getInstance().setLatestArticleArray(data);
				Intent i = new Intent(mContext,ArticleDetailsActivity.class);
				i.putExtra("pagePostion", position);
				i.putExtra("actionbar_title", title);
				mContext.startActivity(i);
			}
		});


		holder.title.setText(item.getTITLE());
		holder.viewsCount.setText(item.getVIEW_COUNT()+ " views");
		holder.commentCount.setText(item.getCOMMENT_COUNT());
		holder.shortDesc.setText(Html.fromHtml(item.getSHORT_DESC()));

		int defaultImage = R.drawable.default_image;
		// Image paths are relative to Constant.URL_IMAGE; a path of a.jpg becomes URL_IMAGE
		// followed by a.jpg.
		String imagePath = Constant.URL_IMAGE+item.getIMAGEPATH();
		System.out.println("........ImagePath@ index "+position+" = "+imagePath);
		// default_image is passed along with the URL for the image view.
		UrlImageViewHelper.setUrlDrawable(holder.articleImage, imagePath, defaultImage);
		holder.articleImage.setTag(""+position);
		// Stored as an Integer, which the share listener parses back into the position.
		holder.articleShare.setTag(position);

		return convertView;

	}
	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	public static  class ViewHolder {

		TextView  title;
		TextView shortDesc;
		ImageView articleImage;
		TextView viewsCount;
		TextView commentCount;
		ImageView articleShare;
		LinearLayout linearLayout;
		RelativeLayout listLayout;

	}
}
