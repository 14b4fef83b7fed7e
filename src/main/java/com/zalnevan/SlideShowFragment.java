/*
 * Shows one subcategory's slideshow articles as a list, fetched as JSON and loaded ten at a time
 * as the user scrolls. newInstance stores the subcategory id, search flag and title as arguments.
 * onActivityCreated builds the base URL from them and, when online, starts the first fetch. That
 * fetch fills the adapter and installs a scroll listener. When the last row shows, the listener
 * moves the mStart/mEnd window, rewrites url and calls getData to append the next page, with a
 * loading flag in MostSearchedSingleton checked and set so that no new request starts while it is
 * set.
 */
package com.zalnevan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.SlideShowFragmentAdapter;
import com.models.ArticleITEM;
import com.belvovex.asynctask.MyAsyncTask;
import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.Helper;
import com.utils.JSONParser;
import com.utils.MostSearchedSingleton;

import java.util.ArrayList;

//ListView showing the list of slideshow news
public class SlideShowFragment extends Fragment {
	/**
	 * The fragment argument representing the section number for a fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";
	/**
	 * Holds the unpaged base URL, so each page URL is built from it rather than from the previous
	 * page's url.
	 */
	String URLLazyLoading;
	// Activity context
	Context mContext;
	ListView mListViewSlideShow;
	TextView emptyView;
	// ArrayList to store article SlideShow News
	ArrayList<ArticleITEM> mListArrayArticle = new ArrayList<ArticleITEM>();

	SlideShowFragmentAdapter adapter = null;
	String url;
	String title;
	/**
	 * Article positions covered by the current page, both ends included; the first page is 1 to
	 * 10.
	 */
	int mStart = 1, mEnd = 10; // start and end ID for lazy loading

	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static SlideShowFragment newInstance(int sectionNumber,
			String subcatid, Boolean isSearch, String title) {
		// Values go into the arguments Bundle so they are still there if the system recreates the
		// fragment.
		SlideShowFragment fragment = new SlideShowFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		args.putString("id", subcatid);
		args.putBoolean("search", isSearch);
		args.putString("title", title);
		fragment.setArguments(args);
		return fragment;
	}

	// Get the activity context
	/** The word that takes the place of "article" in this list's URL. */
	String listType() {
		return "slideshow";
	}

	@Override
	public void onAttach(Activity activity) {
		// Kept for the connectivity check, the alert, the parser and the adapter used later.
		mContext = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.slideshow_fragment_tab,
				container, false);
		// ListView to show slideshow
		mListViewSlideShow = (ListView) rootView
				.findViewById(R.id.lv_slideshow_frag);
		emptyView = (TextView) rootView.findViewById(R.id.empty_list_item);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String subCategory_ID = getArguments().getString("id");
		boolean isSearch = getArguments().getBoolean("search");
		title = getArguments().getString("title");
		System.out.println(".......title = " + title);
		url = Constant.DOMAIN + subCategory_ID;
		// String.replace swaps every occurrence of "article" for listType(), so the same
		// subcategory id addresses the slideshow endpoint.
		url = url.replace("article", listType());
		URLLazyLoading = url;

		// When offline, only the alert appears: no fetch runs and no scroll listener is installed.
		if (Helper.isConnected(mContext)) {
			// Load 10 articles
			firstTenSlideShow();
		} else {
			Helper.showAlertDialog(mContext, "Alert", "No Internet", "OK");
			return;
		}

	}

	public String getUrlForMoreArticle(int mStart, int mEnd, String urlName) {
		// Example: "x/list.html" with mStart 11 and mEnd 20 becomes "x/list/11/20.html"; every
		// ".html" is removed before the range and extension are added.
		String urlMore = urlName.replace(".html", "");
		String bindURL = urlMore + "/" + mStart + "/" + mEnd + "." + "html";
		System.out.println("........bindUrl = " + bindURL);
		return bindURL;
	}

	private void firstTenSlideShow() {
		MyAsyncTask myTask = new MyAsyncTask(mContext, url, true) {
			@Override
			public void onResponseReceived(String result) {
				try {
					JSONParser json = new JSONParser();
					// This assigns a new list to the field, and getData later appends to whichever
					// list is assigned here.
					mListArrayArticle = json.ParseSubCategoryArticle(result,
							SlideShowFragment.this.mContext);
					if (mListArrayArticle.size() > 0) {
						adapter = new SlideShowFragmentAdapter(SlideShowFragment.this.mContext,
								mListArrayArticle, SlideShowFragment.this.title);
						mListViewSlideShow.setAdapter(adapter);
					} else {
						// The ListView shows emptyView whenever its adapter has no rows.
						mListViewSlideShow.setEmptyView(emptyView);
					}
				} catch (Exception ex) {
					ex.printStackTrace();

				}
				// The listener is installed even when parsing threw, so scrolling can still
				// request later pages.
				mListViewSlideShow.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {

					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// When this sum equals totalItemCount, the last row is on screen.
						int lastInScreen = firstVisibleItem + visibleItemCount;
						if ((lastInScreen == totalItemCount)
								&& (!MostSearchedSingleton.getInstance()
										.getSlideShowLoading())) {
							MostSearchedSingleton.getInstance()
									.setSlideShowLoading(true);
							// Example: the window 1–10 becomes 11–20, then 21–30.
							mStart = mEnd + 1;
							mEnd = mEnd + 10;
							// getData reads this field, so it must be set before that call.
							SlideShowFragment.this.url = getUrlForMoreArticle(mStart, mEnd,
									URLLazyLoading);
							getData();
						}

					}
				});
			}
		};
		myTask.execute();
	}

	public void getData() {
		// Here we will load the data for the next 10 articles
		MyAsyncTask myAsyncTask = new MyAsyncTask(mContext, url, true) {
			@Override
			public void onResponseReceived(String result) {
				// An empty response skips parsing and leaves the list as it was.
				if (!result.equalsIgnoreCase("")) {
					try {
						JSONParser json = new JSONParser();
						ArrayList<ArticleITEM> arrayArticle = json
								.ParseSubCategoryArticle(result, SlideShowFragment.this.mContext);
						if (arrayArticle.size() > 0) {
							for (ArticleITEM p : arrayArticle) {
								mListArrayArticle.add(p);
								// The adapter is notified after each appended item so the ListView
								// redraws with the new rows.
								adapter.notifyDataSetChanged();
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		};
		myAsyncTask.execute();
	}
}
