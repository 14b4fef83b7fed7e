/*
 * Shows a fixed list of six related apps and opens the store page of whichever one is tapped.
 * onCreate binds the list view and its click handler, fills mListOtherApp with hardcoded entries,
 * styles the action bar, and only then hands the list to an adapter, so the list is complete
 * before the adapter first reads it. The click handler and the adapter share that one list, which
 * is why a tapped position maps straight to an entry. The lifecycle callbacks report start, stop,
 * foreground and background to Google Analytics and comScore.
 */
package com.zalrira.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.adapter.OtherAppAdapter;
import com.comscore.analytics.comScore;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.models.OtherApp;
import com.belvovex.zalrira.android.activity.R;
import com.utils.Helper;

import java.util.ArrayList;

public class OtherAppsActivity extends Activity{

	ListView mListViewOtherApp;
	/**
	 * Backing list for both the adapter and the click handler; a row position indexes it directly,
	 * so the two must stay in step if entries are ever added or reordered.
	 */
	public  ArrayList<OtherApp> 	 mListOtherApp	= 	new ArrayList<OtherApp>();
	ImageButton footer_ques_ans,footer_bookmark,footer_health,footer_settings,footer_home;
	private Tracker mTracker;  
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otherapps);

		// initView registers the click listener before initArray fills the list; that order works
		// because the listener reads mListOtherApp only when a row is tapped.
		initView() ;
		initArray();

		showActionBar();


		// Runs after initArray, so the adapter starts with all six entries.
		setAdapter();
		// The screen name set on the tracker is attached to the view hit sent on the next line.
		mTracker = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
		mTracker.setScreenName("Other app Screen  Activity");
		mTracker.send(new HitBuilders.AppViewBuilder().build());



	}
	/**Set Adapter*/
	private void setAdapter() {
		OtherAppAdapter adapter	 = new OtherAppAdapter(this, mListOtherApp);
		mListViewOtherApp.setAdapter(adapter);

	}
	/**Initialize array list*/
	private void initArray() {

		// The url field holds an app package name, not a web address; the click handler appends it
		// to a store details URI. Entries come in pairs that share a name and differ in image and
		// description string.
		OtherApp bean = new OtherApp();
		bean.setAppName("Fitness Tips App");
		bean.setImage(R.drawable.fittness_hindi);
		bean.setShortDesc(getString(R.string.fitness_tips_hin));
		bean.setUrl("com.belvovex.fitness.hindi.android.activity");
		mListOtherApp.add(bean);
		
		OtherApp bean1 = new OtherApp();
		bean1.setAppName("Fitness Tips App");
		bean1.setImage(R.drawable.fittness_english);
		bean1.setShortDesc(getString(R.string.fitness_tips));
		bean1.setUrl("com.belvovex.fitness.android.activity");
		mListOtherApp.add(bean1);
		
		
		OtherApp bean2 = new OtherApp();
		bean2.setAppName("Pregnancy Care App");
		bean2.setImage(R.drawable.pregnancy_hindi);
		bean2.setShortDesc(getString(R.string.pregnancy_care_hin));
		bean2.setUrl("com.belvovex.preghindijagran.android.activity");
		mListOtherApp.add(bean2);
		
		OtherApp bean3 = new OtherApp();
		bean3.setAppName("Pregnancy Care App");
		bean3.setImage(R.drawable.pregnancy_english);
		bean3.setShortDesc(getString(R.string.pregnancy_care));
		bean3.setUrl("com.belvovex.zalrira.android.activity");
		mListOtherApp.add(bean3);
		
		
		OtherApp bean4 = new OtherApp();
		bean4.setAppName("Modern Ayurveda App");
		bean4.setImage(R.drawable.modern_ayurveda_english);
		bean4.setShortDesc(getString(R.string.modern_ayurveda));
		bean4.setUrl("com.mmi.mobile.apk.zalrira.omh.herbs");
		mListOtherApp.add(bean4);

		OtherApp bean5 = new OtherApp(); 
		bean5.setAppName("Ayurvedic Tips App");
		bean5.setImage(R.drawable.modern_ayurveda_hindi);
		bean5.setShortDesc(getString(R.string.modern_ayurveda_hin));
		bean5.setUrl("com.mmi.mobile.apk.zalrira.omh.hindi.herbs");
		mListOtherApp.add(bean5);

		
		
		

	}
	/**Initialize views*/
	public void initView(){
		
		mListViewOtherApp 	= (ListView)findViewById(R.id.list_other_apps);
		
		Helper.addFooterAction(this);
		mListViewOtherApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped app's store page opens by its package name, with ACTION_VIEW as the
				// menu's playstore entry does.
				Intent i=new Intent(Intent.ACTION_VIEW);
				// Example: tapping the second row gives position 1, so the URI ends with the
				// package name set on bean1.
				i.setData(Uri.parse("market://details?id=" + mListOtherApp.get(position).getUrl()));
				startActivity(i);

			}
		});
	}


	/**Show actionbar */
	private void showActionBar() {

		ActionBar actionBar = getActionBar();
		
		// getActionBar returns null when the theme has no action bar; the screen then keeps its
		// default look and the back button is never shown.
		if (actionBar != null) {

			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);

			LayoutInflater mInflater = LayoutInflater.from(this); 

			// A transparent icon together with the hidden home and title leaves only the custom
			// view visible in the bar.
			actionBar.setIcon(new ColorDrawable(getResources().getColor(
					android.R.color.transparent)));

			actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#53920f")));

			View mCustomView = mInflater.inflate(R.layout.custom_actionbar_search, null);

			actionBar.setCustomView(mCustomView);

			actionBar.setDisplayShowCustomEnabled(true);

			Button btnBackActionBar = (Button) mCustomView.findViewById(R.id.btn_actionbar_back);

			btnBackActionBar.setText("Other Apps ");

			btnBackActionBar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Closes this screen and returns to whatever activity started it.
					finish();

				}
			});
			

			// The shared action bar layout carries a search icon that this screen hides.
			mCustomView.findViewById(R.id.acbar_imageview_search).setVisibility(View.GONE);
		}


	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Start and stop reports are paired so the analytics library can tell when this activity
		// is visible.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// comScore enter and exit calls are paired on resume and pause.
		comScore.onEnterForeground();
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		comScore.onExitForeground();
	}

}
