/*
 * Lets the user pick a language and opt in or out of daily tips, then moves on to HomeActivity.
 * Tapping a language row checks its radio button, clears the other one, and stores SELECT_LANGUAGE
 * immediately: 0 for the row holding the Hindi button, 1 for the English one. The Save button
 * writes the tips choice to NOTIFICATION_ON_OFF, sets FIRST_APP_LAUNCH and REFRESH_ACTIVITY to
 * false, starts HomeActivity and finishes this activity.
 */
package com.zalrira.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.comscore.analytics.comScore;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.Helper;

public class SelectLanguageActivity extends Activity {


	RelativeLayout engLayout,hindLayout;
	CheckedTextView chtv_DailyTips;
	RadioButton endRadioBtn,hindiRadioBtn;
	Button btnSave;
	private Tracker mTracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws once the content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_language);
		initView();
		mTracker = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
		mTracker.setScreenName("Language selection screen");
		mTracker.send(new HitBuilders.AppViewBuilder().build());
		
	

	}

	/**Initialize VIews*/
	private void initView() {

		// engLayout is bound to third_layout and hindLayout to second_layout; each click handler
		// pairs one row with its radio button and language value.
		engLayout		= (RelativeLayout) findViewById(R.id.third_layout);
		hindLayout 		= (RelativeLayout) findViewById(R.id.second_layout);
		chtv_DailyTips	= (CheckedTextView) findViewById(R.id.chtv_daily_tips);
		endRadioBtn		= (RadioButton) findViewById(R.id.rd_english);
		hindiRadioBtn	= (RadioButton) findViewById(R.id.rd_hindi);
		btnSave			= (Button) findViewById(R.id.btn_save_select_first_lang);
		
		chtv_DailyTips.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// CheckedTextView does not toggle itself on click, so the listener flips its
				// checked state by hand.
				if(chtv_DailyTips.isChecked())
					chtv_DailyTips.setChecked(false);
				else
					chtv_DailyTips.setChecked(true);
			}
		});
		
		hindLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each row handler sets both buttons, so after a tap exactly one of them is
				// checked.
				hindiRadioBtn.setChecked(true);
				endRadioBtn.setChecked(false);
				Helper.saveIntValueInPrefs(SelectLanguageActivity.this, Constant.SELECT_LANGUAGE,0);
			}
		});
		engLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hindiRadioBtn.setChecked(false);
				endRadioBtn.setChecked(true);
				Helper.saveIntValueInPrefs(SelectLanguageActivity.this, Constant.SELECT_LANGUAGE,1);
			}
		});
		// The language is not written here; if no row was ever tapped, SELECT_LANGUAGE keeps
		// whatever value was stored before.
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(chtv_DailyTips.isChecked())
					Helper.setBooleanValueinPrefs(SelectLanguageActivity.this,Constant.NOTIFICATION_ON_OFF,true);
				else
					Helper.setBooleanValueinPrefs(SelectLanguageActivity.this,Constant.NOTIFICATION_ON_OFF,false);
					
				Helper.setBooleanValueinPrefs(SelectLanguageActivity.this,Constant.FIRST_APP_LAUNCH,false);

				Intent i=new Intent(SelectLanguageActivity.this,HomeActivity.class);
				Helper.setBooleanValueinPrefs(SelectLanguageActivity.this, Constant.REFRESH_ACTIVITY, false);
				startActivity(i);
				// Finishing removes this screen from the back stack, so pressing Back in
				// HomeActivity does not return here.
				finish();
			}
		});
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Start and stop reports are paired so the analytics library can tell when this screen is
		// visible.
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
		// Pairs with the comScore exit call in onPause.
		comScore.onEnterForeground();
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		comScore.onExitForeground();
	}

}
