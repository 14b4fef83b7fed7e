// Stand-in for the SeventyNine ad SDK's settings: the statics the app sets before showing an ad.
package seventynine.sdk;

import android.content.Context;

public class SeventynineConstants {

	public static String strPublisherId;
	public static Context appContext;
	public static String strFirstActivityPath;
	public static String strIsStartZoneActive;
}
