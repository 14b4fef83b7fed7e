// Stand-in for Google Mobile Ads' AdView: an empty view that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * This stub extends FrameLayout and has no ad methods; the library's AdView extends ViewGroup
 * through BaseAdView and has loadAd and size setters.
 */
public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}
}
