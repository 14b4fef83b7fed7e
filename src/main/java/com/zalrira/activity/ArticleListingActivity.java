/*
 * Lists the articles of one category, passed as a serialized Category in the "Categorydata" extra,
 * fetching them in pages of ten from URLs derived from the category link. The first response
 * replaces the list, installs the adapter and a scroll listener, and decides whether the
 * subcategory button is shown. Reaching the bottom of the list sets a shared loading flag in
 * LatestArticleSingleton, moves the range forward by ten and appends the next page to the same
 * list. Choosing a subcategory in the dialog opens TabActivity for it. Ads are requested on resume
 * while connected, and comScore foreground calls are paired in onResume and onPause.
 */
package com.zalrira.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.adapter.LatestArticleAdapter;
import com.comscore.analytics.comScore;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.models.ArticleITEM;
import com.models.Category;
import com.models.SubCategory;
import com.belvovex.asynctask.MyAsyncTask;
import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.Helper;
import com.utils.JSONParser;
import com.utils.LatestArticleSingleton;

import java.util.ArrayList;

public class ArticleListingActivity extends Activity {

    ListView mListViewLatestArticle;
    Button mBtnSelectSubCategory;
    /**
     * This screen's own category, set in onCreate.
     */
    public Category mCategorybean;
    public ArrayList<ArticleITEM> mListLatestArticle = new ArrayList<ArticleITEM>();
    /**
     * Subcategories of mCategorybean, used both to decide the button's visibility and to fill the
     * dialog, whose chosen index reads back into this same list.
     */
    ArrayList<SubCategory> mListSubCategory;
    /**
     * The range of the next request: it starts at 0 to 10, and each further page shifts both ends
     * by ten, giving 10 to 20, then 20 to 30.
     */
    int mStart = 0;
    int mEnd = 10;
    LatestArticleAdapter customAdapter = null;
    private Tracker mTracker;

    /**
     * initView and showActionBar must run after the extra is read, because showActionBar labels
     * the bar with mCategorybean's name.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_article);
        // A missing or wrong "Categorydata" extra is only printed, and mCategorybean stays null.
        try {
            mCategorybean = (Category) getIntent().getSerializableExtra(
                    "Categorydata");
            mListSubCategory = mCategorybean.getSubCategory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView();
        showActionBar();

        mTracker = ((MyApplication) getApplication()).getTracker(
                MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("" + mCategorybean.getName());
        mTracker.send(new HitBuilders.AppViewBuilder().build());

        // The first request covers the range 0 to 10.
        String url = getUrlForMoreArticle(mStart, mEnd);

        MyAsyncTask task = new MyAsyncTask(this, url, true) {
            @Override
            public void onResponseReceived(String result) {
                // An empty response shows the generic alert, and no adapter or scroll listener is
                // installed, so paging never starts.
                if (!result.equalsIgnoreCase("")) {
                    JSONParser jsonParser = new JSONParser();
                    mListLatestArticle = jsonParser.ParseSubCategoryArticle(result, ArticleListingActivity.this);

                    customAdapter = new LatestArticleAdapter(ArticleListingActivity.this, mListLatestArticle,
                            mCategorybean.getName());
                    mListViewLatestArticle.setAdapter(customAdapter);
                    mListViewLatestArticle.setOnScrollListener(new AbsListView.OnScrollListener() {

                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {

                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                            // check if end of list i.e. end of array
                            int lastInScreen = firstVisibleItem + visibleItemCount;
                            // Triggers when the last visible row is the last row: with
                            // firstVisibleItem 5, 6 rows visible and 11 in total, 5 + 6 equals 11.
                            // A list shorter than the screen triggers at once. The shared flag
                            // stops the repeated onScroll calls from sending several requests, and
                            // the range moves forward before the request is made.
                            if (lastInScreen == totalItemCount && !LatestArticleSingleton.getInstance().getCategoryLoading()) {
                                LatestArticleSingleton.getInstance().setCategoryLoading(true);
                                mStart = mEnd;
                                mEnd = mEnd + 10;
                                String url = getUrlForMoreArticle(mStart, mEnd);
                                getDataFromServer(url);
                            }

                        }
                    });
                    // handling dropdown for sub category
                    if (mListSubCategory.size() > 0) {
                        // The button is shown only after a successful first page, and only when
                        // the category has at least one subcategory.
                        mBtnSelectSubCategory.setVisibility(View.VISIBLE);
                    } else {
                        mBtnSelectSubCategory.setVisibility(View.GONE);
                    }
                } else
                    Helper.showAlertDialog(ArticleListingActivity.this, Constant.ALERT, Constant.ALERT_MSG, "OK");

            }
        };
        if (Helper.isConnected(this))
            task.execute();
        else
            Helper.showAlertDialog(ArticleListingActivity.this, "Alert", "No Internet", "OK");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Helper.isConnected(this)) {

            // Ads
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.adcontainer);
            Helper.showAds(this, adLayout, Constant.AD_ARTICLE_TOP_BANNER);
            adLayout.setGravity(Gravity.CENTER);
        }

        comScore.onEnterForeground();
    }

    public void initView() {
        mListViewLatestArticle = (ListView) findViewById(R.id.list_latest_article);
        mBtnSelectSubCategory = (Button) findViewById(R.id.btn_select_subcategory);
        // The button starts hidden until the first page load decides its visibility.
        mBtnSelectSubCategory.setVisibility(View.GONE);
        Helper.addFooterAction(this);
        mBtnSelectSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubCategoryDialog();
            }
        });
    }

    /**
     * Appends to the list instead of replacing it, so customAdapter must already exist; this holds
     * because the only caller is the scroll listener, which is installed after the adapter. A page
     * with no items changes nothing.
     */
    private void getDataFromServer(String mUrl) {
        MyAsyncTask task = new MyAsyncTask(this, mUrl, true) {
            @Override
            public void onResponseReceived(String result) {
                if (!result.equalsIgnoreCase("")) {
                    JSONParser jsonParser = new JSONParser();
                    ArrayList<ArticleITEM> aList = jsonParser.ParseSubCategoryArticle(result, ArticleListingActivity.this);
                    if (aList.size() > 0) {
                        for (ArticleITEM p : aList) {
                            mListLatestArticle.add(p);
                        }

                        customAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        if (Helper.isConnected(this))
            task.execute();
        else
            Helper.showAlertDialog(ArticleListingActivity.this, "Alert", "No Internet", "OK");
    }

    /*
     * Method to get the new URL for more Article
     */
    public String getUrlForMoreArticle(int from, int to) {
        // String.replace swaps every ".html" in the joined string. For example, a link
        // "/c/food.html" with the range 10 to 20 becomes DOMAIN + "/c/food/10/20.html". A link
        // without ".html" comes back unchanged.
        String bindStartEndIndex = "/" + from + "/" + to + ".html";
        return (Constant.DOMAIN + mCategorybean.getLink()).replace(".html", bindStartEndIndex);
    }

    // Method to open dialog
    private void openSubCategoryDialog() {
        // The titles are added in subcategory order, so the dialog's "which" index points straight
        // back into mListSubCategory.
        ArrayList<String> al = new ArrayList<String>();
        for (int i = 0; i < mListSubCategory.size(); i++) {
            al.add(mListSubCategory.get(i).getTitle());
        }
        CharSequence choiceList[] = al.toArray(new CharSequence[al.size()]);
        // Creating and Building the Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.select_sub_category));
        builder.setCancelable(true);
        // -1 means no item starts out checked.
        int selected = -1;
        builder.setSingleChoiceItems(choiceList, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The button takes the chosen title before TabActivity opens with that
                // subcategory's id, search set to false, and the title for its bar.
                mBtnSelectSubCategory.setText(mListSubCategory.get(which).getTitle());
                // close the dialog
                dialog.dismiss();

                String strId = mListSubCategory.get(which).getId();

                Intent i = new Intent(ArticleListingActivity.this,TabActivity.class);
                i.putExtra("subcategory_id", strId);
                i.putExtra("search", false);
                i.putExtra("actionbar_title", mListSubCategory.get(which).getTitle());
                startActivity(i);
            }
        });

        AlertDialog alert = builder.create();
        alert.setCancelable(true);
        alert.setCanceledOnTouchOutside(true);
        alert.show();

    }

    /**
     * Replaces the default bar with a custom view on a solid green background and a transparent
     * icon; its back button shows the category name and only finishes this activity.
     */
    public void showActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);

        actionBar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        actionBar.setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#53920f")));

        View mCustomView = mInflater.inflate(R.layout.custom_actionbar_search, null);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);
        Button btnBackActionBar = (Button) mCustomView.findViewById(R.id.btn_actionbar_back);
        String mTitle = mCategorybean.getName();
        btnBackActionBar.setText("" + mTitle);
        btnBackActionBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        comScore.onExitForeground();
    }

}
