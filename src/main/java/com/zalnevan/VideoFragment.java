/*
 * Makes a SlideShowFragment variant whose list type is video.
 */
package com.zalnevan;

import com.zalrira.activity.TabActivity;

//ListView showing the list of videos: the slideshow list, with "video" in its URL
public class VideoFragment extends SlideShowFragment {

	public static VideoFragment newInstance(int sectionNumber, String subcatid) {
		// SlideShowFragment.newInstance builds an instance of its own class, so only its arguments
		// bundle is taken and copied onto this VideoFragment.
		VideoFragment fragment = new VideoFragment();
		// newInstance gets no title; the tab screen holds it.
		fragment.setArguments(SlideShowFragment.newInstance(sectionNumber, subcatid, false,
				TabActivity.appTitle).getArguments());
		return fragment;
	}

	@Override
	String listType() {
		return "video";
	}
}
