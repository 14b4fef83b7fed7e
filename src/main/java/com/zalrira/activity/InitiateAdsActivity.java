/*
 * Sets the ad SDK's static configuration, then creates and initialises the SDK in onCreate and
 * shows an ad from onStart, so an ad is requested each time the screen becomes visible again.
 */
package com.zalrira.activity;

import android.app.Activity;
import android.os.Bundle;

import seventynine.sdk.SeventynineAdSDK;
import seventynine.sdk.SeventynineConstants;

public class InitiateAdsActivity extends Activity {
	SeventynineAdSDK seventynineAdSDK;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SeventynineConstants.strPublisherId = "YOUR_PUBLISHER_ID";// PUBLISHER ID............
		// The static field holds the application context, which outlives this activity.
		SeventynineConstants.appContext = getApplicationContext();// APPLICATION
																	// CONTEXT.
		SeventynineConstants.strFirstActivityPath = "com.zalrira.activity.HomeActivity";
		SeventynineConstants.strIsStartZoneActive = "0";
		seventynineAdSDK = new SeventynineAdSDK();
		seventynineAdSDK.init(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		seventynineAdSDK.showAd(this);// DISPLAY AD.
	}	
}
