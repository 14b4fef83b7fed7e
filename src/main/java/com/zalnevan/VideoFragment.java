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
import com.zalrira.activity.TabActivity;

import java.util.ArrayList;

//ListView showing the list of videos; built like SlideShowFragment and sharing its layout and
//adapter
public class VideoFragment extends Fragment {
	/**
	 * The fragment argument representing the section number for a fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";
	String URLLazyLoading;
	// Activity context
	Context mContext;
	ListView mListViewVideo;
	TextView emptyView;
	// ArrayList to store the videos
	ArrayList<ArticleITEM> mListArrayArticle = new ArrayList<ArticleITEM>();

	SlideShowFragmentAdapter adapter = null;
	String url;
	String title;
	int mStart = 1, mEnd = 10; // start and end ID for lazy loading

	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static VideoFragment newInstance(int sectionNumber, String subcatid) {
		VideoFragment fragment = new VideoFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		args.putString("id", subcatid);
		fragment.setArguments(args);
		return fragment;
	}

	// Get the activity context
	@Override
	public void onAttach(Activity activity) {
		mContext = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.slideshow_fragment_tab,
				container, false);
		// ListView to show the videos
		mListViewVideo = (ListView) rootView
				.findViewById(R.id.lv_slideshow_frag);
		emptyView = (TextView) rootView.findViewById(R.id.empty_list_item);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String subCategory_ID = getArguments().getString("id");
		// newInstance gets no title; the tab screen holds it.
		title = TabActivity.appTitle;
		url = Constant.DOMAIN + subCategory_ID;
		url = url.replace("article", "video");
		URLLazyLoading = url;

		if (Helper.isConnected(mContext)) {
			// Load 10 videos
			firstTenVideos();
		} else {
			Helper.showAlertDialog(mContext, "Alert", "No Internet", "OK");
			return;
		}

	}

	public String getUrlForMoreArticle(int mStart, int mEnd, String urlName) {
		String urlMore = urlName.replace(".html", "");
		String bindURL = urlMore + "/" + mStart + "/" + mEnd + "." + "html";
		System.out.println("........bindUrl = " + bindURL);
		return bindURL;
	}

	private void firstTenVideos() {
		MyAsyncTask myTask = new MyAsyncTask(mContext, url, true) {
			@Override
			public void onResponseReceived(String result) {
				try {
					JSONParser json = new JSONParser();
					mListArrayArticle = json.ParseSubCategoryArticle(result,
							VideoFragment.this.mContext);
					if (mListArrayArticle.size() > 0) {
						adapter = new SlideShowFragmentAdapter(VideoFragment.this.mContext,
								mListArrayArticle, VideoFragment.this.title);
						mListViewVideo.setAdapter(adapter);
					} else {
						mListViewVideo.setEmptyView(emptyView);
					}
				} catch (Exception ex) {
					ex.printStackTrace();

				}
				mListViewVideo.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {

					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						int lastInScreen = firstVisibleItem + visibleItemCount;
						// The adapter clears this shared flag when it binds its last row.
						if ((lastInScreen == totalItemCount)
								&& (!MostSearchedSingleton.getInstance()
										.getSlideShowLoading())) {
							MostSearchedSingleton.getInstance()
									.setSlideShowLoading(true);
							mStart = mEnd + 1;
							mEnd = mEnd + 10;
							VideoFragment.this.url = getUrlForMoreArticle(mStart, mEnd,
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
		// Here we will load the data for the next 10 videos
		MyAsyncTask myAsyncTask = new MyAsyncTask(mContext, url, true) {
			@Override
			public void onResponseReceived(String result) {
				if (!result.equalsIgnoreCase("")) {
					try {
						JSONParser json = new JSONParser();
						ArrayList<ArticleITEM> arrayArticle = json
								.ParseSubCategoryArticle(result, VideoFragment.this.mContext);
						if (arrayArticle.size() > 0) {
							for (ArticleITEM p : arrayArticle) {
								mListArrayArticle.add(p);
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
