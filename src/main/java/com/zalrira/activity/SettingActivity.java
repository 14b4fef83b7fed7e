/*
 * Shows the settings screen: a notification on/off toggle, plus rows that open the store listing,
 * a share chooser, the privacy and about screens, and an issue-report mail. onCreate sends a
 * screen-view hit, wires the views through connect_id and builds the custom action bar. It then
 * reads the saved notification preference so the toggle image and the in-memory flag start out in
 * agreement. Each tap in onClick changes flag, the button image and the stored boolean together,
 * and the lifecycle callbacks report visibility and foreground state to analytics.
 */
package com.zalrira.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.comscore.analytics.comScore;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.models.HotLinks;
import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.Helper;
import com.utils.MostSearchedSingleton;

import java.util.ArrayList;
import java.util.Locale;

public class SettingActivity extends Activity implements View.OnClickListener {

	ImageButton footer_home, footer_ques_ans, footer_health, footer_bookmark, footer_settings;
	TextView txtvw_about,txtvw_privacy_policy,txtvw_shareapp,txtvw_rateapp,txtvw_report_issue;
	private Tracker mTracker;
	ImageButton imgBtn_On_Off;
	
	/**
	 * Mirrors the stored NOTIFICATION_ON_OFF preference, with 1 meaning on and 0 off; onCreate
	 * sets it from prefs and onClick flips it, so each tap relies on it matching the image shown.
	 */
	private int flag=0;// for Notification ON/OFF 

	String[] arraylanguageNew ={

			"Hindi",
			"English"
	};



	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// The tracker is taken from the application object, and the screen name is set before the
		// view hit is sent so that the hit carries it.
		mTracker = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
		mTracker.setScreenName("Setting Screen  Activity");

		mTracker.send(new HitBuilders.AppViewBuilder().build());
		// Must run before the preference check below, because that check draws on imgBtn_On_Off,
		// which is only assigned inside connect_id.
		connect_id();
		showActionBar();

		// Restores the saved state: a true preference sets flag to 1 and shows the "on" image;
		// otherwise flag keeps its initial 0 and the "off" image is shown.
		if(Helper.getBooleanValueFromPrefs(this, Constant.NOTIFICATION_ON_OFF)) {
			flag = 1;
			imgBtn_On_Off.setBackgroundResource(R.drawable.on);
		}
		else
		imgBtn_On_Off.setBackgroundResource(R.drawable.off);	
		
	}

	/**
	 * Looks up the toggle and each text row in the activity_setting layout and routes their clicks
	 * to this activity's onClick. It also lets Helper attach the shared footer actions. It needs
	 * setContentView to have run first, since every lookup searches the current content view.
	 */
	private void connect_id() {

		imgBtn_On_Off = (ImageButton)findViewById(R.id.img_btn_ON_OFF);
		imgBtn_On_Off.setOnClickListener(this);
		
		txtvw_privacy_policy =(TextView)findViewById(R.id.txtvw_privacy);
		txtvw_privacy_policy.setOnClickListener(this);

		txtvw_shareapp =(TextView)findViewById(R.id.txtvw_share);
		txtvw_shareapp.setOnClickListener(this);
		
		txtvw_rateapp=(TextView)findViewById(R.id.txtvw_rate_app);
		txtvw_rateapp.setOnClickListener(this);
		txtvw_about =(TextView)findViewById(R.id.txtvw_about);
		txtvw_about.setOnClickListener(this);

		txtvw_report_issue =(TextView)findViewById(R.id.txtvw_report_issue);
		txtvw_report_issue.setOnClickListener(this);
		
		Helper.addFooterAction(SettingActivity.this);

	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {			
		
		case R.id.img_btn_ON_OFF:
			// Flips all three together: for example, flag 0 becomes 1, the "on" image is shown and
			// true is stored, so the next visit to this screen reads the same state back.
			if(flag==0){
				flag =1;
			imgBtn_On_Off.setBackgroundResource(R.drawable.on);
			Helper.setBooleanValueinPrefs(this, Constant.NOTIFICATION_ON_OFF, true);
			}
			else{
				flag=0;
				imgBtn_On_Off.setBackgroundResource(R.drawable.off);	
				Helper.setBooleanValueinPrefs(this, Constant.NOTIFICATION_ON_OFF, false);
			}
			
			break;
			
		case R.id.txtvw_rate_app:
			// Tries the store app's market: URI first; if no activity can handle it, the catch
			// opens the same package id as a web URL instead.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// NO_HISTORY keeps the store page out of this task's back stack once the user leaves
			// it.
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
			    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
			    startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
			    startActivity(new Intent(Intent.ACTION_VIEW,
			            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
			}
			
			break;
		case R.id.txtvw_share:
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			// The shared text is this fixed message followed by the store URL from Constant, sent
			// as plain text through a chooser so the user picks the target app.
			String bodylabel = "Hey, \nCheck out this Pregnancy & Baby Care App !!\n Download now  \n ";
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, bodylabel+Constant.APP_GOOGLE_PLAY_URL);
			startActivity(Intent.createChooser(sharingIntent, "Share the App"));

			break;
		case R.id.txtvw_privacy:
			Intent intentprivacy_screen =new Intent(getApplicationContext(), Privacy.class);
			startActivity(intentprivacy_screen);
			
			break;
			
		case R.id.txtvw_report_issue:
			// Reporting an issue is handed to Helper, with this activity as the context.
			Helper.openGmail(SettingActivity.this);
			
			break;
		case R.id.txtvw_about:
			Intent intentabout_screen =new Intent(getApplicationContext(), AboutUs.class);
			startActivity(intentabout_screen);
			break;
		default:
			break;
		}

	}
		/**
		 * Replaces the action bar's home icon and title with a custom layout on a green
		 * background. The layout's back button is labelled with the settings string and closes
		 * this screen. It also builds a dropdown adapter from the titles of the shared
		 * most-searched list. Nothing is done when getActionBar returns null, as under a theme
		 * without an action bar.
		 */
		private void showActionBar() {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);

			LayoutInflater mInflater = LayoutInflater.from(this);
			actionBar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
			actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#53920f")));

			View mCustomView = mInflater.inflate(R.layout.custom_actionbar_search, null);

			// Set the action bar view to the action bar
			actionBar.setCustomView(mCustomView);
			actionBar.setDisplayShowCustomEnabled(true);
			Button btnBackActionBar = (Button) mCustomView.findViewById(R.id.btn_actionbar_back);

			btnBackActionBar.setText(getString(R.string.action_settings));
			btnBackActionBar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});

			ImageView view = (ImageView) mCustomView.findViewById(R.id.acbar_imageview_search);
			ArrayList<String> autoComArray = new ArrayList<String>();
			ArrayList<HotLinks> listHotLinks = MostSearchedSingleton.getInstance().getMostSearchedList();
			// Each title is concatenated onto "", so a null title becomes the text "null" rather
			// than a null element.
			for (int j = 0; j < listHotLinks.size(); j++) {
				autoComArray.add("" + listHotLinks.get(j).getTitle());
			}
			ArrayAdapter<String> adapterSingUpSearch = new ArrayAdapter<String>(this,
					android.R.layout.simple_dropdown_item_1line,
					autoComArray);

		}
	}
	/**
	 * Picks a language from the stored "Locale" int: 0 gives "hi_IN"/"hi" and 1 gives
	 * "en_US"/"en", and the pair is written into Constant's shared static fields. It then updates
	 * the resource configuration with that locale. Any other stored value leaves Constant
	 * unchanged.
	 */
	private void setLocaleURLS() {
		String lang="";
		if(Helper.getIntValueFromPrefs(this, "Locale") == 0){
			com.utils.Constant.LOCALE = "hi_IN";
			com.utils.Constant.LOCALE_2 ="hi";
			lang="hi";
		}
		else if(Helper.getIntValueFromPrefs(this, "Locale") == 1){
			com.utils.Constant.LOCALE = "en_US";
			com.utils.Constant.LOCALE_2 ="en";
			lang="en";
		}
		Locale myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
		// Views inflated earlier keep the text they were created with, so the layout is set again
		// and every view reference and listener is rebound through connect_id and showActionBar.
		setContentView(R.layout.activity_setting);
		connect_id();
		showActionBar();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop, so analytics sees exactly the span during
		// which this screen is started.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	@Override
	protected void onResume() {
		super.onResume();  // Always call the superclass method first
		// Paired with onExitForeground in onPause, so foreground time covers only the resumed
		// period.
		comScore.onEnterForeground();
	}

	@Override
	protected void onPause() {
		super.onPause();  // Always call the superclass method first
		comScore.onExitForeground();
	}
}
