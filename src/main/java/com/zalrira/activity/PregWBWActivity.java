/*
 * Pages through pregnancy week articles in a ViewPager and fetches each week's article from the
 * server the first time its page is selected. onCreate reuses the week list held in
 * PregnencyWeekSingleton when it is already populated; otherwise it downloads week 1, hands it to
 * the singleton and Helper, reads the list back, and only then builds the pager. initView, and
 * through it setAdapter, runs only after pregnencyWeekDetails and adapter are set, on either path.
 * Page selection and onResume both call getlatestArticleFromServer, which writes a parsed article
 * into the shared list at index week minus one and refreshes the adapter.
 */
package com.zalrira.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.PregWeekDetailViewPagerAdapter;
import com.comscore.analytics.comScore;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.models.ArticleITEM;
import com.models.PregnencyWeekDetail;
import com.belvovex.asynctask.MyAsyncTask;
import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.Helper;
import com.utils.JSONParser;
import com.utils.PregnencyWeekSingleton;

import java.util.ArrayList;

public class PregWBWActivity extends Activity{


	ViewPager 	mViewPager;
	LinearLayout first_trimester_week_container,second_trimester_week_container,third_trimester_week_container;
	RelativeLayout layout1;
	LinearLayout layout2,layout3;
	
	/**
	 * Obtained from PregnencyWeekSingleton; page index i holds week i+1, matching
	 * setCurrentItem(week-1) and set(weekNumber-1) below.
	 */
	ArrayList<PregnencyWeekDetail> pregnencyWeekDetails;
	TextView textView1,textView2,textView3,textView4,textView5,textView6,textView7,textView8,textView9,textView10,
			textView11,textView12,textView13,textView14,textView15,textView16,textView17,textView18,
			textView19,textView20,textView21,textView22,textView23,textView24,textView25,textView26,textView27,
			textView28,textView29,textView30,textView31,textView32,textView33,textView34,textView35,textView36,
			textView37,textView38,textView39,textView40,textView41,textView42,tv_preg_week;
	ImageButton image_button_1,image_button_2,image_button_3;
	View.OnClickListener onClickListener;
	PregWeekDetailViewPagerAdapter adapter;
	private Tracker mTracker;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preg_wbw);
		
		// The screen view is sent before any data check, so it is recorded even when the download
		// later fails or the device is offline.
		mTracker = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
		mTracker.setScreenName("Pregnancy Week by Week  Activity");
		mTracker.send(new HitBuilders.AppViewBuilder().build());

		// Both the single detail and the list must be non-null to skip the download; if either one
		// is missing, the activity starts with no pager and waits for the server response.
		if (PregnencyWeekSingleton.getInstance().getPregnencyWeekDetail()!=null && PregnencyWeekSingleton.getInstance().getPregnencyWeekDetails()!=null)
		{
			System.out.println(".....inside if");
			pregnencyWeekDetails=PregnencyWeekSingleton.getInstance().getPregnencyWeekDetails();
			adapter	=	new PregWeekDetailViewPagerAdapter(PregWBWActivity.this, pregnencyWeekDetails);
			initView();
		}
		else
		{
			System.out.println(".....inside else");
			// Until this response is handled, mViewPager stays null, which is why onResume checks
			// it before jumping to a week.
			readPregArticleFromServer();
		}
			
	}

	/**
	 * Initialize views
	 */
	private void initView() {
		showActionBar();
		mViewPager	=	(ViewPager) findViewById(R.id.viewpager_article);
		setAdapter();
		Helper.addFooterAction(PregWBWActivity.this);
	}

	/**
	 * read article from server
	 */
	public void readPregArticleFromServer() {

		if(Helper.isConnected(PregWBWActivity.this))
		{
			// Requests week 1: the {number} placeholder in PREG_WEEK_URL is replaced with 1.
			MyAsyncTask myAsyncTask = new MyAsyncTask(PregWBWActivity.this, Constant.PREG_WEEK_URL.replace(
					"{number}", "" + 1), true) {


				@Override
				public void onResponseReceived(String result) {

					// A null result leaves the screen without a pager or footer; nothing here
					// retries.
					if(result!=null)
					{
						JSONParser parser			= new JSONParser();
						ArticleITEM mCurrentWeekArticle			= parser.ParseCurrentWeekArticle(result,PregWBWActivity.this);
						PregnencyWeekDetail pregnencyWeekDetail	=new PregnencyWeekDetail();
						pregnencyWeekDetail.setArticleITEM(mCurrentWeekArticle);
						// This first article is recorded with week number 0, while articles
						// fetched per page carry their 1-based week.
						pregnencyWeekDetail.setWeekNumber(0);
						PregnencyWeekSingleton.getInstance().setPregnencyWeekDetail(pregnencyWeekDetail);
						// Order matters: the list is read back from the singleton only after the
						// detail has been handed to the singleton and to Helper.
						Helper.setPregnencyWeekArrayList(pregnencyWeekDetail);
						pregnencyWeekDetails=PregnencyWeekSingleton.getInstance().getPregnencyWeekDetails();
						adapter	=	new PregWeekDetailViewPagerAdapter(PregWBWActivity.this, pregnencyWeekDetails);
						initView();
					}
				}
			};

			myAsyncTask.execute();
		}
		else
			Helper.showAlertDialog(PregWBWActivity.this,Constant.ALERT,"No Internet","OK");

	}

	/**Set Adapter*/
	private void setAdapter() {

		System.out.println("..... Pager setAdapter");
		System.out.println("..... Pager list size = " + pregnencyWeekDetails.size());
		mViewPager.setAdapter(adapter);
		// Opens on the singleton's current week, so week 12 selects page 11. ViewPager clamps
		// out-of-range items, so a current week of 0 still lands on page 0.
		mViewPager.setCurrentItem(PregnencyWeekSingleton.getInstance().getCurrentWeek()-1);

		// Registered after the initial setCurrentItem, so that first jump does not reach
		// onPageSelected and the opening page is not fetched by this listener.
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int i, float v, int i2) {


			}

			// Only a page whose article is still null starts a download, for week i+1, so
			// revisiting a loaded page sends no request.
			public void onPageSelected(int i) {

				String weekDetail=""+(i+1);
				if(pregnencyWeekDetails.get(i).getArticleITEM()==null)
				{
					if(Helper.isConnected(PregWBWActivity.this))
						getlatestArticleFromServer(i+1,pregnencyWeekDetails);
					else
						Helper.showAlertDialog(PregWBWActivity.this,Constant.ALERT,"No Internet","OK");
				}
			
			}
			public void onPageScrollStateChanged(int i) {

			}
		});

	}

	

	/**
	 * Fetches one week and, when the response arrives, replaces the list entry at weekNumber-1
	 * before pushing the list back into the pager adapter. Example: weekNumber 7 fills {number}
	 * with 7 and replaces index 6. The returned object is the same instance the callback fills in
	 * later, so right after the return it has neither an article nor a week number.
	 */
	public PregnencyWeekDetail getlatestArticleFromServer(final int weekNumber,final ArrayList<PregnencyWeekDetail> pregnencyWeekDetails)
	{
		

		final PregnencyWeekDetail pregnencyWeekDetail=new PregnencyWeekDetail();
		String url = Constant.PREG_WEEK_URL;
		url = url.replace("{number}", "" + weekNumber);
		System.out.println("@@@@ url is "+url);
		MyAsyncTask	tasker = new MyAsyncTask(PregWBWActivity.this,url,true)
		{
			@Override
			public void onResponseReceived(String mLatestArticleresponse) {
				JSONParser jsonParser 				= new JSONParser();
				System.out.println("%%% Response is " + mLatestArticleresponse);
				// An empty response leaves the entry unchanged, so its page keeps a null article
				// and is requested again the next time it is selected.
				if(!mLatestArticleresponse.equalsIgnoreCase(""))
				{
					ArticleITEM weekItem			=jsonParser.ParseCurrentWeekArticle(mLatestArticleresponse,PregWBWActivity.this);
					pregnencyWeekDetail.setArticleITEM(weekItem);
					pregnencyWeekDetail.setWeekNumber(weekNumber);
					pregnencyWeekDetails.set(weekNumber-1, pregnencyWeekDetail);
					((PregWeekDetailViewPagerAdapter)mViewPager.getAdapter()).setListArray(pregnencyWeekDetails);
					mViewPager.getAdapter().notifyDataSetChanged();
				}

			}
		};

		tasker.execute();
		return pregnencyWeekDetail;

	}
	@Override
	protected void onResume() {
		super.onResume();
		comScore.onEnterForeground();
		// Ads are requested only when online; an offline resume leaves the ad container as it was.
		if(Helper.isConnected(this))
		{
			LinearLayout adLayout	= (LinearLayout) findViewById(R.id.adcontainer);
			Helper.showAds(this, adLayout,Constant.AD_ARTICLE_TOP_BANNER);
		}
		// WEEK_SELECTION is a one-time request, and 0 means none. After jumping (week 5 opens page
		// 4) it is reset to 0 so the next resume does not repeat it. While week 1 is still being
		// fetched there is no pager yet, and the request waits for a later resume.
		int weekSelection	=	Helper.getIntValueFromPrefs(this,Constant.WEEK_SELECTION);
		if(weekSelection!=0 && mViewPager!=null)
		{
			getlatestArticleFromServer(weekSelection,pregnencyWeekDetails);
			mViewPager.setCurrentItem(weekSelection-1);
			Helper.saveIntValueInPrefs(this, Constant.WEEK_SELECTION, 0);
		}
	}
	/**Show actionbar */
	public void showActionBar() {
		// Same bar setup as the other screens: transparent icon, hidden home and title, and a
		// custom view whose back button closes the activity.
		ActionBar actionBar		= getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);
			LayoutInflater mInflater = LayoutInflater.from(this); 
			actionBar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
			actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#53920f")));
			View mCustomView = mInflater.inflate(R.layout.custom_actionbar_search, null);
			actionBar.setCustomView(mCustomView);
			actionBar.setDisplayShowCustomEnabled(true);

			Button btnBackActionBar = (Button) mCustomView.findViewById(R.id.btn_actionbar_back);
			// The back button's label is the screen title taken from string resources.
			btnBackActionBar.setText(getResources().getString(R.string.title_activity_preg_wbw));

			btnBackActionBar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();	
				}
			});
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the comScore enter call in onResume.
		comScore.onExitForeground();
	}
}
