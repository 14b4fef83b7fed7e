// Stand-in for Google Analytics' Tracker: hits are accepted and dropped.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

	Tracker() {
	}

	/**
	 * Not kept; the library adds it to later hits.
	 */
	public void setScreenName(String screenName) {
	}

	public void send(Map<String, String> params) {
	}
}
