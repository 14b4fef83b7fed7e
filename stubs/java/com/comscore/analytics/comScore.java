// Stand-in for comScore's analytics API: foreground reports do nothing.
package com.comscore.analytics;

public class comScore {

	public static void onEnterForeground() {
	}

	public static void onExitForeground() {
	}
}
