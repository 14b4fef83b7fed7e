/*
 * Shows one of twelve splash images chosen at random and sends a screen-view hit. After about one
 * second a background thread moves on. On first launch it opens LoginActivity with a
 * "prev_activity" extra naming the splash, then clears the first-launch flag. Otherwise it opens
 * InitiateAdsActivity when Helper reports a network connection, or HomeActivity when it does not.
 * Each branch finishes the splash so that Back does not return to it.
 */
package com.zalrira.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.Helper;

import java.util.Random;

/**
 * Splash activity screen class
 *
 */
public class SplashActivity extends Activity {
	private ImageView splashImage;
	private Tracker mTracker;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		initView();
		// Fetched after initView, so the image is already chosen before the view hit is sent.
		mTracker = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
		mTracker.setScreenName("Splash Screen  Activity");
		mTracker.send(new HitBuilders.AppViewBuilder().build());

		// Read once on the UI thread and captured as final so the thread below can use the value.
		final Boolean isFirstLaunch = Helper.getBooleanValueFromPrefs(SplashActivity.this,Constant.FIRST_APP_LAUNCH);

		Thread splashThread = new Thread() {
			@Override
			public void run() {
				try {
					// The one-second pause is how long the splash stays on screen; it sleeps on
					// its own thread, so the UI thread is not blocked while the image is shown.
					sleep(1000);
					if (isFirstLaunch) {
						Intent intent = new Intent(SplashActivity.this,LoginActivity.class);
						intent.putExtra("prev_activity","SplashActivity");
						startActivity(intent);
						// Cleared only after LoginActivity is started, so every later launch takes
						// the network branch instead.
						Helper.setBooleanValueinPrefs(SplashActivity.this,com.utils.Constant.FIRST_APP_LAUNCH, false);
						finish();
					} else {
						// check if connected to the network
						if(Helper.isConnected(SplashActivity.this))
						{
							Intent i = new Intent(SplashActivity.this,InitiateAdsActivity.class);
							startActivity(i);
						}
						else
						{
							Intent i = new Intent(SplashActivity.this, HomeActivity.class);
							startActivity(i);
						}
						finish();
					}
				} catch (Exception e) {

				}
			}
		};
		splashThread.start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	private void initView(){
		splashImage = (ImageView)findViewById(R.id.splashImage);
		Random r = new Random();
		int Low = 1;
		int High = 12;
		// Yields a value in 1..12 inclusive: nextInt(12 - 1 + 1) returns 0..11, and adding Low (1)
		// shifts this to 1..12. For example, 0 becomes 1, so splash_screen_1 is used.
		int result = r.nextInt(High-Low+1) + Low;
		switch (result) {
		case 1:
			splashImage.setBackgroundResource(R.drawable.splash_screen_1);
			break;
		case 2:
			splashImage.setBackgroundResource(R.drawable.splash_screen_2);
			break;
		case 3:
			splashImage.setBackgroundResource(R.drawable.splash_screen_3);
			break;
		case 4:
			splashImage.setBackgroundResource(R.drawable.splash_screen_4);
			break;
		case 5:
			splashImage.setBackgroundResource(R.drawable.splash_screen_5);
			break;
		case 6:
			splashImage.setBackgroundResource(R.drawable.splash_screen_6);
			break;
		case 7:
			splashImage.setBackgroundResource(R.drawable.splash_screen_7);
			break;
		case 8:
			splashImage.setBackgroundResource(R.drawable.splash_screen_8);
			break;
		case 9:
			splashImage.setBackgroundResource(R.drawable.splash_screen_9);
			break;
		case 10:
			splashImage.setBackgroundResource(R.drawable.splash_screen_10);
			break;
		case 11:
			splashImage.setBackgroundResource(R.drawable.splash_screen_11);
			break;
		case 12:
			splashImage.setBackgroundResource(R.drawable.splash_screen_12);
			break;
		default:
			break;
		}
	}
}
