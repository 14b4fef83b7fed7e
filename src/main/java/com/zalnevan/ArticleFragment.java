/*
 * Shows the articles of one sub-category in a list and pages in more as the user scrolls. The
 * first request goes to DOMAIN plus the sub-category id. It builds the adapter and attaches a
 * scroll listener. Reaching the bottom moves the item range forward by 10, rewrites the URL and
 * runs getData, which appends the new items to the same list the adapter shows. A shared loading
 * flag in LatestArticleSingleton keeps scroll events from starting more requests while it is true.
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

import com.adapter.ArticleFragmentAdapter;
import com.adapter.ListWithAdsAdAdapter;
import com.models.ArticleITEM;
import com.belvovex.asynctask.MyAsyncTask;
import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.Helper;
import com.utils.JSONParser;
import com.utils.LatestArticleSingleton;

import java.util.ArrayList;

public class ArticleFragment extends Fragment {

	private static final String ARG_SECTION_NUMBER = "section_number";
	ListView mListViewArticles;

	ArrayList<ArticleITEM> mListArrayArticle = new ArrayList<ArticleITEM>();

	Context mContext;

	/**
	 * These are the inclusive item bounds of the current page, starting at items 1 to 10.
	 */
	int mStart = 1;
	int mEnd = 10;

	String title;
	ArticleFragmentAdapter adapter = null;

	/**
	 * URLLazyLoading keeps the base URL. url holds the URL for the next request and is overwritten
	 * for each later page.
	 */
	String URLLazyLoading, url;

	TextView emptyView;

	String subCategory_ID;

	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static ArticleFragment newInstance(int sectionNumber, String subcatid,
			Boolean isSearch, String title) {
		ArticleFragment fragment = new ArticleFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		args.putString("id", subcatid);
		args.putBoolean("search", isSearch);
		args.putString("title", title);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		mContext = activity;
		super.onAttach(activity);
	}

	public ArticleFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.article_fragment_tab,
				container, false);
		mListViewArticles = (ListView) rootView
				.findViewById(R.id.lv_article_frag);
		emptyView = (TextView) rootView.findViewById(R.id.empty_list_item);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// These arguments come from the bundle filled in by newInstance.
		subCategory_ID = getArguments().getString("id");
		Boolean.valueOf(getArguments().getBoolean("search"));
		title = getArguments().getString("title");
		URLLazyLoading = Constant.DOMAIN + subCategory_ID;
		url = URLLazyLoading;

		if (Helper.isConnected(mContext)) {

			// The first page loads only while the fragment's visible hint is true. The hint is set
			// to false once the list has been shown.
			if (getUserVisibleHint()) {

				FirstTenArticle();
			}
		} else {
			Helper.showAlertDialog(mContext, "Alert", "No Internet", "OK");
		}

	}

	private void FirstTenArticle() {
		MyAsyncTask myTask = new MyAsyncTask(mContext, url, true) {

			@Override
			public void onResponseReceived(String result) {
				// An empty response shows the empty view and attaches no scroll listener.
				if (!result.equalsIgnoreCase("")) {
					try {
						JSONParser json = new JSONParser();
						mListArrayArticle = json.ParseSubCategoryArticle(
								result, mContext);
						if (mListArrayArticle.size() > 0) {

							adapter = new ArticleFragmentAdapter(mContext,
									mListArrayArticle, title);

							new ListWithAdsAdAdapter(mContext, adapter);

							mListViewArticles.setAdapter(adapter);
							setUserVisibleHint(false);

						} else {
							mListViewArticles.setEmptyView(emptyView);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// The listener is attached even when parsing threw. In that case adapter may
					// still be null.
					mListViewArticles
							.setOnScrollListener(new AbsListView.OnScrollListener() {

								@Override
								public void onScrollStateChanged(
										AbsListView view, int scrollState) {

								}

								@Override
								public void onScroll(AbsListView view,
										int firstVisibleItem,
										int visibleItemCount, int totalItemCount) {
									int lastInScreen = firstVisibleItem
											+ visibleItemCount;
									// Fires when the last visible item is the last item in the
									// list, meaning the list has scrolled to its end, and no load
									// is pending.
									if ((lastInScreen == totalItemCount)
											&& !(LatestArticleSingleton
													.getInstance().getLoading())) {

										// The flag is set before the request starts, so the many
										// scroll callbacks that follow do not start duplicate
										// fetches while it stays true.
										LatestArticleSingleton.getInstance()
												.setLoading(true);
										// The range moves in steps of 10: 1–10 becomes 11–20, then
										// 21–30.
										mStart = mEnd + 1;
										mEnd = mEnd + 10;
										url = getUrlForMoreArticle(mStart,
												mEnd, URLLazyLoading);
										getData();
									}
								}
							});

				} else {
					mListViewArticles.setEmptyView(emptyView);
				}
			}

		};
		myTask.execute();
	}

	public void getData() {

		MyAsyncTask myAsyncTask = new MyAsyncTask(mContext, url, true) {

			@Override
			public void onResponseReceived(String result) {
				if (!result.equalsIgnoreCase("")) {
					try {
						JSONParser json = new JSONParser();
						ArrayList<ArticleITEM> arrayArticle = json
								.ParseSubCategoryArticle(result, mContext);
						if (arrayArticle.size() > 0) {
							// Items are added to the same list the adapter was built on, and the
							// adapter is notified after each one. This relies on FirstTenArticle
							// having created the adapter.
							for (ArticleITEM p : arrayArticle) {
								mListArrayArticle.add(p);
								adapter.notifyDataSetChanged();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		};
		myAsyncTask.execute();
	}

	/**
	 * Removes every ".html" from the base URL and appends "/from/to.html". For example, "X.html"
	 * with 11 and 20 gives "X/11/20.html".
	 */
	public String getUrlForMoreArticle(int from, int to, String URL) {

		String bindURL = "";

		String newURL = URL.replace(".html", "");
		bindURL = newURL + "/" + from + "/" + to + ".html";

		System.out.println("........bindUrl = " + bindURL);

		return bindURL;
	}

}
