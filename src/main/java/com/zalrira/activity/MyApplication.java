/*
 * Application subclass that lazily creates one analytics tracker from PROPERTY_ID and hands the
 * same instance out on every call.
 */
package com.zalrira.activity;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application class named in the manifest. Holds the app's analytics tracker.
 */
public class MyApplication extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	private static final String PROPERTY_ID = "UA-00000000-1";

	private Tracker mTracker;

	/** Returns the app's one tracker, made on first use. */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		// Because the method is synchronized, two first calls on different threads still create
		// only one tracker.
		if (mTracker == null) {
			mTracker = GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID);
		}
		return mTracker;
	}
}
