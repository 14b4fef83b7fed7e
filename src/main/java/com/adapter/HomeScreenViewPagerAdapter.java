/*
 * Shows each article as a swipeable page with its title and a downloaded image, and opens the
 * article details screen when a page is tapped. instantiateItem inflates the page, fills it from
 * listArray, adds it to the pager and returns it as the page's key object. isViewFromObject and
 * destroyItem cast that key back to LinearLayout, so the root of inflate_view_pager must be a
 * LinearLayout. Each click puts the full list into LatestArticleSingleton and passes only the
 * index as an extra.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrira.activity.ArticleDetailsActivity;
import com.models.ArticleITEM;
import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.LatestArticleSingleton;
import com.utils.UrlImageViewHelper;

import java.util.ArrayList;

public class HomeScreenViewPagerAdapter extends PagerAdapter {

	// Declare Variables
	Context context;
	LayoutInflater inflater;
	public void setListArray(ArrayList<ArticleITEM> listArray) {
		this.listArray = listArray;
	}

	ArrayList<ArticleITEM> listArray;

	public HomeScreenViewPagerAdapter(Context recontext,
			ArrayList<ArticleITEM> dataArray) {
		this.context = recontext;
		this.listArray = dataArray;

	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so the pager shows nothing instead of throwing.
		return listArray == null ? 0 : listArray.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((LinearLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because the page is added to the container explicitly a few
		// lines below.
		View itemView = inflater.inflate(R.layout.inflate_view_pager, null,
				false);

		// Locate the image and title views in the page layout
		ImageView articleImage = (ImageView) itemView
				.findViewById(R.id.im_view_article_image);
		TextView tvTitle = (TextView) itemView
				.findViewById(R.id.tv_article_title);
		// Concatenating with "" turns a null title into the text "null" rather than throwing.
		tvTitle.setText(""+ listArray.get(position)
				.getTITLE());

		// Load the article image, falling back to the default drawable
		int drawable = R.drawable.default_image;
		// The full URL is the shared image prefix followed by the item's relative path.
		String imagePath = Constant.URL_IMAGE
				+ listArray.get(position).getIMAGEPATH();
		System.out.println("...... read file image domain = "
				+ Constant.URL_IMAGE);
		System.out.println("...... read file domain = " + Constant.DOMAIN);
		System.out.println("......imagepath = " + imagePath);
		UrlImageViewHelper.setUrlDrawable(articleImage, imagePath, drawable);
		// Add the page to the ViewPager
		itemView.setTag("" + position);
		((ViewPager) container).addView(itemView);
		// The position saved as a string tag is read back here, so page 2 (tag "2") opens index 2.
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int tag = Integer.parseInt(v.getTag().toString());
				// The details screen gets the whole list through the singleton; the extra below
				// only indexes into it.
				LatestArticleSingleton
						.getInstance()
						.setLatestArticleArray(
								listArray);

				Intent i = new Intent(context,
						ArticleDetailsActivity.class);
				i.putExtra("pagePostion", tag);
				i.putExtra("actionbar_title",
						context.getString(R.string.latest_article));
				i.putExtra("from_screen", "latest");
				Constant.showInternalADS = false; // stop ads
				context.startActivity(i);

			}
		});

		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Remove the page from the ViewPager
		((ViewPager) container).removeView((LinearLayout) object);

	}
}
