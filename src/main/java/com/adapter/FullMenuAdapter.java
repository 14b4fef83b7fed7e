/*
 * Lists menu categories as rows with a name and a circular image loaded by Glide, and turns a tap
 * into navigation chosen by the category's action string. For "native" entries the row position
 * selects the screen: positions 0, 1 and 2 open fixed activities, the last row opens bookmarks,
 * and other rows open an article listing or a tab screen depending on the iscat flag. The other
 * actions open the link, hand it to Helper's mail method, or share the app's store URL. Drawing
 * the last row clears the category-loading flag in LatestArticleSingleton.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zalrira.activity.ArticleListingActivity;
import com.zalrira.activity.BookMarksActivity;
import com.zalrira.activity.HealthAtoZActivity;
import com.zalrira.activity.PregWBWActivity;
import com.zalrira.activity.TabActivity;
import com.models.Category;
import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.Helper;
import com.utils.LatestArticleSingleton;
import com.utils.PregnencyWeekSingleton;

import java.util.ArrayList;

/**
 * The adapter for the menu list. Shows each menu entry with a round image and opens its action on click.
 *
 */
public class FullMenuAdapter extends ArrayAdapter<Category> {

	private Context mContext;
	private ArrayList<Category> data = new ArrayList<Category>();
	/**
	 * Static, so all instances share it, and each constructor replaces it.
	 */
	private static LayoutInflater inflater = null;


	/**
	 * The constructor.
	 *
	 * @param context   the application context
	 * @param array  the menu entries.
	 */
	public FullMenuAdapter(Context context,ArrayList<Category> array) {
		// ArrayAdapter gets resource 0 and no items; count and rows come from data through the
		// overrides below.
		super(context,0);
		mContext = context;
		data = array;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Requires data to be non-null.
		return data.size();
	}

	/**
	 * Replaces the list reference that getCount and getView read.
	 */
	public void setData(ArrayList<Category> data) {
		this.data = data;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,ViewGroup parent)  {
		// The last row is being shown, so category loading has finished.
		if(position==getCount()-1){
			LatestArticleSingleton.getInstance().setCategoryLoading(false);
		}

		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_menu_list, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_menu_row);
			holder.articleImages = (ImageView) convertView.findViewById(R.id.imageview_menu_row);
			holder.position = position;

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listener can read this row's category.
		final Category item = data.get(position);


		holder.title.setText(item.getName());

		System.out.println("Image Url = "+Constant.URL_IMAGE+Constant.URL_IMAGE_CATEGORY+item.getImage_name());

		// asBitmap makes Glide deliver a Bitmap to the target, so setResource can wrap it in a
		// rounded drawable.
		Glide.with(mContext)
			 .load(Constant.URL_IMAGE+Constant.URL_IMAGE_CATEGORY+item.getImage_name())
			 .asBitmap()
			 .into(new BitmapImageViewTarget(holder.articleImages) {
				 @Override
				 protected void setResource(Bitmap resource) {
					 // The superclass sets the plain bitmap first, and the next lines replace it
					 // with a circular copy of the same bitmap.
					 super.setResource(resource);
					 RoundedBitmapDrawable circularBitmapDrawable =
							 RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
					 circularBitmapDrawable.setCircular(true);
					 holder.articleImages.setImageDrawable(circularBitmapDrawable);
				 }
			 });


		// The listener is set on the whole row and replaced on each bind, so a recycled row acts
		// for its current category.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A switch on a String throws NullPointerException when getAction returns null.
				switch (item.getAction()) {
				case "native":
					System.out.println("......native  ");
					// Positions 0 to 2 are tested before the last-row case. With three rows,
					// position 2 opens PregWBWActivity, not bookmarks.
					if(position == 0)
					{
						Intent intent = new Intent(mContext, HealthAtoZActivity.class);
						// CLEAR_TOP reuses an instance already in the back stack and drops the
						// activities above it.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mContext.startActivity(intent);
					}
					else if(position == 1)
					{
						Intent intent = new Intent(mContext, BookMarksActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mContext.startActivity(intent);
					}
					else if(position == 2)
					{
						// Copies the week details into Helper only when the singleton holds them;
						// otherwise Helper's list is left as it was.
						if(PregnencyWeekSingleton.getInstance().getPregnencyWeekDetail() != null)
						{
							Helper.setPregnencyWeekArrayList(PregnencyWeekSingleton.getInstance().getPregnencyWeekDetail());
						}
						Intent intent = new Intent(mContext, PregWBWActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mContext.startActivity(intent);
					}
					else if(position == data.size()-1)
					{
						Intent intent = new Intent(mContext, BookMarksActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mContext.startActivity(intent);
					}
					else {
						// Any case of "true" counts, so "TRUE" also opens the listing; every other
						// value opens the tab screen.
						if(item.getIscat().equalsIgnoreCase("true"))
						{
							Intent intent = new Intent(mContext, ArticleListingActivity.class);
							// Sends the whole Category as an extra, which compiles only because
							// Category is Serializable or Parcelable.
							intent.putExtra("Categorydata", item);
							mContext.startActivity(intent);
						}
						else
						{
							Intent intent = new Intent(mContext, TabActivity.class);
							intent.putExtra("subcategory_id", item.getLink());
							// search false and the category name go to the tab screen together
							// with the link as its subcategory id.
							intent.putExtra("search", false);
							intent.putExtra("actionbar_title", item.getName());

							mContext.startActivity(intent);
						}
					}
					break;
				// webview, playstore and facebook all open the link with ACTION_VIEW and leave the
				// choice of app to the system.
				case "webview":
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(item.getLink()));
					mContext.startActivity(i);


					break;
				case "playstore":
					Intent i1 = new Intent(Intent.ACTION_VIEW);
					i1.setData(Uri.parse(item.getLink()));
					mContext.startActivity(i1);
					break;
				case "facebook":
					Intent i2 = new Intent(Intent.ACTION_VIEW);
					i2.setData(Uri.parse(item.getLink()));
					mContext.startActivity(i2);
					break;
				case "email":
					// The link is handed to Helper rather than opened as a URI.
					Helper.openAskQuestionGmail(mContext,item.getLink());
					break;
				case "share":
					Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);

					sharingIntent.setType("text/plain");
					String bodylabel="Hey, \nCheck out this Pregnancy & Baby Care App !!\n Download now  \n ";
					// The message is the fixed invitation text followed by
					// Constant.APP_GOOGLE_PLAY_URL.
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, bodylabel+ Constant.APP_GOOGLE_PLAY_URL);
					mContext.startActivity(Intent.createChooser(sharingIntent, "Share the App"));
					break;


				// Unknown actions do nothing on tap.
				default:
					break;
				}
			}
		});

		return convertView;
	}

	/**
	 * Cached in the row's tag. position records the position at first inflation and is not
	 * refreshed on recycle.
	 */
	public static class ViewHolder {
		int position;
		ImageView articleImages;
		TextView title;
		View separatorView;
	}
}
