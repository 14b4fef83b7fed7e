/*
 * Supplies the three pages of a tabbed pager: articles, slideshow and video. All three get the
 * same sub-category id, and the first two also get a search flag and a title.
 */
package com.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import com.zalnevan.ArticleFragment;
import com.zalnevan.SlideShowFragment;
import com.zalnevan.VideoFragment;

public class TabAdapter extends FragmentPagerAdapter {

	ArticleFragment mArticleFragment = null;

	SlideShowFragment mSlideShowFragment = null;

	String mSubCat_id;
	Boolean mflag;

	String title;

	public TabAdapter(FragmentManager fm, String subcatid, Boolean flag,
			String title) {
		super(fm);
		this.mSubCat_id = subcatid;
		this.mflag = flag;
		this.title = title;
	}

	// Returns the fragment to display for that page
	@Override
	public Fragment getItem(int position) {
		Fragment mFragment = null;
		// The section number passed on is position + 1, so pages 0 to 2 get 1 to 3. Any other
		// position returns null.
		switch (position) {
		case 0:
			// The article and slideshow fragments are built on the first call and then reused. The
			// video fragment is built anew on every call.
			if (mArticleFragment == null) {
				mArticleFragment = ArticleFragment.newInstance(position + 1,
						mSubCat_id, this.mflag, title);
			}
			mFragment = mArticleFragment;
			break;
		case 1:
			if (mSlideShowFragment == null) {
				mSlideShowFragment = SlideShowFragment.newInstance(
						position + 1, mSubCat_id, this.mflag, title);
			}
			mFragment = mSlideShowFragment;
			break;

		case 2:
			mFragment = VideoFragment.newInstance(position + 1, mSubCat_id);
			break;
		}
		return mFragment;
	}

	// Returns the number of pages
	@Override
	public int getCount() {
		// Fixed at three, matching the cases handled in getItem.
		return 3;
	}

}
