// Stand-in for the SeventyNine ad SDK: shows no ad and goes straight on to the first activity.
package seventynine.sdk;

import android.app.Activity;
import android.content.Intent;

public class SeventynineAdSDK {

	public void init(Activity activity) {
	}

	public void showAd(Activity activity) {
		Intent intent = new Intent();
		intent.setClassName(activity, SeventynineConstants.strFirstActivityPath);
		activity.startActivity(intent);
		activity.finish();
	}
}
