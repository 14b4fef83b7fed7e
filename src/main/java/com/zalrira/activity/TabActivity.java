/*
 * Hosts a three-page pager (article, slideshow, video) for one subcategory, with three buttons
 * above it acting as tabs. onCreate reads the subcategory id, the search flag and the title from
 * the launching intent, wires the buttons and the action bar, then passes those values to
 * TabAdapter. Tab highlighting is set in two places that must stay in step: each button's click
 * handler and the pager's page-selected listener. This way tapping and swiping show the same green
 * tab. The activity also reports to analytics and, when online, shows a banner ad on each resume.
 */
package com.zalrira.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.adapter.TabAdapter;
import com.comscore.analytics.comScore;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.Helper;

/**
 * This class is using for three button
 * 
 *
 */
public class TabActivity extends Activity {
	Button tabArticle;
	Button tabSlideShow;
	Button tabVideo;
	String subCat_ID="";
	TabAdapter mTabAdapter;
	ViewPager mViewPager;
	Boolean isSearch;
	/**
	 * Static, so it is shared at class level, and each onCreate overwrites it with its own
	 * intent's "actionbar_title".
	 */
	public static String appTitle ="";
	private Tracker mTracker;
	ImageButton footer_home, footer_ques_ans, footer_health, footer_bookmark, footer_settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab);
		mTracker = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
		mTracker.setScreenName("Three Button Activity");
		mTracker.send(new HitBuilders.AppViewBuilder().build());
		// If an extra is missing, the string values become null and "search" defaults to false;
		// all three go unchanged to TabAdapter.
		subCat_ID=getIntent().getStringExtra("subcategory_id");
		isSearch = getIntent().getBooleanExtra("search", false);
		// Must be set before showActionBar, which labels the back button with this title.
		appTitle = getIntent().getStringExtra("actionbar_title");

		// The click listeners attached here call mViewPager, which is only assigned below; that
		// works because they run later, on taps.
		initView();
		showActionBar();

		mViewPager =(ViewPager)findViewById(R.id.pager);
		mTabAdapter =new TabAdapter(getFragmentManager(),subCat_ID,isSearch,appTitle);
		mViewPager.setAdapter(mTabAdapter);

		// A limit of 2 keeps both neighbours of the current page alive, so with three pages all
		// three fragments stay created while the user swipes.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Uses the same colour scheme as the button handlers: the selected page's button
				// gets its green drawable and white text, and the other two get white drawables
				// and black text.
				switch (position) {
				case 0:
					tabArticle.setBackgroundResource(R.drawable.article_tab_green);
					tabSlideShow.setBackgroundResource(R.drawable.slideshow_tab_white);
					tabVideo.setBackgroundResource(R.drawable.video_tab_white);
					tabArticle.setTextColor(Color.WHITE);
					tabVideo.setTextColor(Color.BLACK);
					tabSlideShow.setTextColor(Color.BLACK);
					break;
				case 1:
					tabArticle.setBackgroundResource(R.drawable.article_tab_white);
					tabSlideShow.setBackgroundResource(R.drawable.slideshow_tab_green);
					tabVideo.setBackgroundResource(R.drawable.video_tab_white);
					tabArticle.setTextColor(Color.BLACK);
					tabVideo.setTextColor(Color.BLACK);
					tabSlideShow.setTextColor(Color.WHITE);
					android.app.FragmentManager fragmentManager =	TabActivity.this.getFragmentManager();
					String viewPagerId ="pager";
					fragmentManager.findFragmentByTag("android:switcher:" + viewPagerId + ":" + position);
					break;
				case 2:
					tabArticle.setBackgroundResource(R.drawable.article_tab_white);
					tabSlideShow.setBackgroundResource(R.drawable.slideshow_tab_white);
					tabVideo.setBackgroundResource(R.drawable.video_tab_green);
					tabArticle.setTextColor(Color.BLACK);
					tabVideo.setTextColor(Color.WHITE);
					tabSlideShow.setTextColor(Color.BLACK);
					break;

				default:
					break;
				}

			}

		});


	}

	/**
		 * Initialize the ActionBar
		 */
		public void showActionBar() {
			// Swaps the title and home icon for a custom layout whose back button, labelled with
			// appTitle, finishes this activity. Nothing is done when no action bar exists.
			ActionBar mActionBar = getActionBar();
			if (mActionBar != null) {
				mActionBar.setDisplayShowHomeEnabled(false);
				mActionBar.setDisplayShowTitleEnabled(false);
				LayoutInflater mInflater = LayoutInflater.from(this);

				View mCustomView = mInflater.inflate(R.layout.custom_action_bar_rajnessh, null);

				// Set the action bar view to the action bar
				mActionBar.setCustomView(mCustomView);
				
				Button btnBack =  (Button) mCustomView.findViewById(R.id.btn_actionbar_back);
				
				btnBack.setText(appTitle);
				btnBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();

					}
				});
				mActionBar.setDisplayShowCustomEnabled(true);

			ImageView	mImageViewSearch = (ImageView)mCustomView.findViewById(R.id.acbar_imageview_search);
			// INVISIBLE rather than GONE keeps the icon's space, so the rest of the custom bar
			// keeps its position.
			mImageViewSearch.setVisibility(View.INVISIBLE);
			}
		}

		/**
		 * Needs setContentView to have run first. Each tab button moves the pager and recolours
		 * all three buttons itself. setCurrentItem also fires onPageSelected when the page
		 * actually changes, which applies the same colours again, so the two paths must match.
		 */
		public void initView(){
			tabArticle = (Button) findViewById(R.id.btn_article_tab);
			tabSlideShow = (Button) findViewById(R.id.btn_slideshow_tab);
			tabVideo = (Button) findViewById(R.id.btn_video_tab);

			Helper.addFooterAction(TabActivity.this);
			
			tabArticle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Page 0 is the article tab; the indices 0, 1 and 2 must match the order of
					// the pages TabAdapter supplies.
					mViewPager.setCurrentItem(0);
					tabArticle.setBackgroundResource(R.drawable.article_tab_green);
					tabSlideShow.setBackgroundResource(R.drawable.slideshow_tab_white);
					tabVideo.setBackgroundResource(R.drawable.video_tab_white);
					tabArticle.setTextColor(Color.WHITE);
					tabVideo.setTextColor(Color.BLACK);
					tabSlideShow.setTextColor(Color.BLACK);
				}
			});
			tabSlideShow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(1);
					tabArticle.setBackgroundResource(R.drawable.article_tab_white);
					tabSlideShow.setBackgroundResource(R.drawable.slideshow_tab_green);
					tabVideo.setBackgroundResource(R.drawable.video_tab_white);
					tabArticle.setTextColor(Color.BLACK);
					tabVideo.setTextColor(Color.BLACK);
					tabSlideShow.setTextColor(Color.WHITE);
				}
			});
			tabVideo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(2);
					tabArticle.setBackgroundResource(R.drawable.article_tab_white);
					tabSlideShow.setBackgroundResource(R.drawable.slideshow_tab_white);
					tabVideo.setBackgroundResource(R.drawable.video_tab_green);
					tabArticle.setTextColor(Color.BLACK);
					tabVideo.setTextColor(Color.WHITE);
					tabSlideShow.setTextColor(Color.BLACK);
				}
			});
			
			
		}
	@Override
		protected void onResume() {
			super.onResume();  // Always call the superclass method first
				com.comscore.analytics.comScore.onEnterForeground();
			
			//Show ads if network is available
		if(Helper.isConnected(TabActivity.this))	{	
			LinearLayout adLayout = (LinearLayout)findViewById(R.id.adcontainer);
			Helper.showAds(this, adLayout, Constant.AD_ARTICLE_TOP_BANNER);
		}	
		}
	@Override
		protected void onStart() {
			super.onStart();
			// Paired with reportActivityStop in onStop, marking when this screen is started for
			// analytics.
			GoogleAnalytics.getInstance(this).reportActivityStart(this);
		}
		@Override
		protected void onStop() {
			super.onStop();
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		}

		@Override
		protected void onPause() {
			super.onPause();  // Always call the superclass method first
				// Paired with onEnterForeground in onResume.
				com.comscore.analytics.comScore.onExitForeground();
		}
}
