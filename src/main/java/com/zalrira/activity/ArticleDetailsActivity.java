/*
 * Shows full articles in a swipeable ViewPager, taking them from one of two sources chosen by the
 * launching intent. When the "isfromNotification" extra is true, each onResume fetches a feed
 * built from the "type" and "data" extras and parses it into a new pager adapter. Otherwise
 * setAdapter takes an in-memory list from one of two singletons, picked by the "from_screen"
 * extra, and opens it at the "pagePostion" page. If building that adapter throws,
 * readLatestArticleFromFile parses a cached file from app-private storage and also stores the
 * result back in LatestArticleSingleton. For a notification launch, both back paths go to
 * HomeActivity with clear-top; for any other launch they just finish.
 */
package com.zalrira.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.adapter.ArticleDetailViewPagerAdapter;
import com.comscore.analytics.comScore;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.models.ArticleITEM;
import com.belvovex.asynctask.MyAsyncTask;
import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.Helper;
import com.utils.JSONParser;
import com.utils.LatestArticleSingleton;
import com.utils.NewBornCareListSingleTon;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ArticleDetailsActivity extends Activity {

    ViewPager mViewPager;
    ArticleDetailViewPagerAdapter adapter;
    String fromScreen;

    /**
     * Each load replaces this reference instead of appending to it, and the adapter is rebuilt
     * around whichever list is current.
     */
    ArrayList<ArticleITEM> itemListArray = new ArrayList<ArticleITEM>();
    /**
     * This page index is applied by setAdapter and by both fallback loaders, but not on the
     * notification path, which leaves the pager on its first page.
     */
    int mPostion = 0;
    String mActionBarTitle = "";
    private Tracker mTracker;
    /**
     * getBooleanExtra defaults to false, so this is never null once onCreate has run, and unboxing
     * it in onResume and onBackPressed is safe.
     */
    Boolean isFromNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);

        mPostion = getIntent().getIntExtra("pagePostion", 0);
        mActionBarTitle = getIntent().getStringExtra("actionbar_title");
        isFromNotification = getIntent().getBooleanExtra("isfromNotification",
                false);

        // For a notification launch fromScreen stays null, but setAdapter is never reached on that
        // path, so it does not matter.
        if (!isFromNotification) {
            fromScreen = getIntent().getStringExtra("from_screen");
        }

        mTracker = ((MyApplication) getApplication()).getTracker(
                MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("Article Detail  Activity");
        mTracker.send(new HitBuilders.AppViewBuilder().build());
        // This must run before onResume, because both the notification callback and setAdapter
        // write into mViewPager.
        intiViews();
        showActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This branch runs on every resume, so coming back to the screen fetches the feed again
        // and swaps in a new adapter.
        if (isFromNotification) {
            String type = getIntent().getStringExtra("type");
            String id = getIntent().getStringExtra("data");
            // For example, type "x" and data "7" give DOMAIN + "/appsFeed/notf/x/7.html".
            String url = Constant.DOMAIN + "/appsFeed/notf/" + type + "/" + id
                    + ".html";

            MyAsyncTask task = new MyAsyncTask(this, url, true) {
                @Override
                public void onResponseReceived(String result) {
                    // An empty response leaves the pager with no adapter at all, so the screen
                    // shows no pages.
                    if (!result.equalsIgnoreCase("")) {
                        JSONParser jsonParser = new JSONParser();
                        itemListArray = jsonParser.ParseSubCategoryArticle(
                                result, ArticleDetailsActivity.this);

                        adapter = new ArticleDetailViewPagerAdapter(
                                ArticleDetailsActivity.this, itemListArray,
                                mTracker);
                        mViewPager.setAdapter(adapter);

                    }
                }
            };
            // When offline, the task is not started and only an alert is shown, so the pager stays
            // empty until a later resume finds a connection.
            if (Helper.isConnected(this))
                task.execute();
            else
                Helper.showAlertDialog(this, Constant.ALERT, Constant.NO_INTERNET, "OK");

        } else {
            setAdapter();
        }
        // The banner is requested again on every resume, but only while connected.
        if(Helper.isConnected(this))
        {
            // Ads
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.adcontainer);
            Helper.showAds(this, adLayout, Constant.AD_ARTICLE_TOP_BANNER);
        }

        comScore.onEnterForeground();
    }

    /**
     * Wires the shared footer actions and caches the pager, which every loading path needs.
     */
    public void intiViews() {
        Helper.addFooterAction(this);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_article_detail);
    }

    /**
     * getActionBar returns null when the theme has no action bar, and in that case no custom bar
     * is installed.
     */
    public void showActionBar() {
        ActionBar mActionBar = getActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);

            View mCustomView = mInflater.inflate(
                    R.layout.custom_action_bar_rajnessh, null);
            Button btnBack = (Button) mCustomView
                    .findViewById(R.id.btn_actionbar_back);
            // The back button's label is the caller's "actionbar_title" extra.
            btnBack.setText("" + mActionBarTitle);
            btnBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // For a notification launch, FLAG_ACTIVITY_CLEAR_TOP closes any activities
                    // stacked above an existing HomeActivity in the task, so home becomes the
                    // screen the user returns to.
                    if (isFromNotification) {
                        Intent i = new Intent(ArticleDetailsActivity.this,
                                HomeActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    } else {
                        finish();
                    }

                }
            });

            mActionBar.setCustomView(mCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);

            ImageView searchImage = (ImageView) mCustomView
                    .findViewById(R.id.acbar_imageview_search);
            // INVISIBLE, unlike GONE, keeps the icon's space in the layout, so the rest of the
            // custom bar keeps its position.
            searchImage.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * A null fromScreen, or any value other than "newborn" (compared without regard to case), uses
     * the latest-article singleton; only "newborn" uses the newborn-care list. In every branch,
     * any exception from building the adapter or moving to mPostion is caught and the file
     * fallback runs instead.
     */
    private void setAdapter() {


        if (fromScreen == null) {
           
            itemListArray = LatestArticleSingleton.getInstance()
                    .getLatestArticleArray();
            try {
                adapter = new ArticleDetailViewPagerAdapter(this, itemListArray,
                        mTracker);
                mViewPager.setAdapter(adapter);
                mViewPager.setCurrentItem(mPostion);
            } catch (Exception e) {
                readLatestArticleFromFile();
            }

        } else if (fromScreen.equalsIgnoreCase("newborn")) {
            itemListArray = NewBornCareListSingleTon.getInstance()
                    .getNewBornCareList();
            try {
                adapter = new ArticleDetailViewPagerAdapter(this, itemListArray,
                        mTracker);
                mViewPager.setAdapter(adapter);
                mViewPager.setCurrentItem(mPostion);
            } catch (Exception e) {
                readLatestArticleFromFile();
            }
        } else {
            try {
                itemListArray = LatestArticleSingleton.getInstance()
                        .getLatestArticleArray();
                adapter = new ArticleDetailViewPagerAdapter(this, itemListArray,
                        mTracker);
                mViewPager.setAdapter(adapter);
                mViewPager.setCurrentItem(mPostion);
            } catch (Exception e) {
                readLatestArticleFromFile();
            }
        }
    }

    /**
     * For a notification launch, this also writes false to the REFRESH_ACTIVITY preference before
     * opening HomeActivity with clear-top.
     */
    @Override
    public void onBackPressed() {
        if (isFromNotification) {
            Intent i = new Intent(ArticleDetailsActivity.this,
                    HomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            Helper.setBooleanValueinPrefs(ArticleDetailsActivity.this,
                    Constant.REFRESH_ACTIVITY, false);
            startActivity(i);
            finish();

        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so every visit is reported.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        comScore.onExitForeground();
    }

    /**
     * Fetches the latest-article feed. It replaces the pager adapter and the shared
     * LatestArticleSingleton list only when at least one article parses, and a parsing exception
     * falls back to the cached file.
     */
    public void getlatestArticleFromServer() {
        System.out.println("...inside get article from server");
        String latestArticleURL = Constant.LATEST_ARTICLE_URL;
        MyAsyncTask tasker = new MyAsyncTask(this, latestArticleURL, true) {
            @Override
            public void onResponseReceived(String mLatestArticleresponse) {
                JSONParser jsonParser = new JSONParser();
                System.out.println("@@@@ url is " + mLatestArticleresponse);
                System.out.println("%%% Response is "
                        + mLatestArticleresponse);
                if (mLatestArticleresponse != null) {
                    itemListArray.clear();
                    try {
                        itemListArray = jsonParser.ParseSubCategoryArticle(
                                mLatestArticleresponse,
                                ArticleDetailsActivity.this);
                        // When the parse returns no items, the adapter already on the pager and
                        // the singleton's list are left as they were.
                        if (itemListArray.size() > 0) {
                            adapter = new ArticleDetailViewPagerAdapter(
                                    ArticleDetailsActivity.this,
                                    itemListArray, mTracker);
                            mViewPager.setAdapter(adapter);
                            mViewPager.setCurrentItem(mPostion);
                            LatestArticleSingleton.getInstance()
                                    .setLatestArticleArray(itemListArray);
                        }
                    } catch (Exception e) {
                        readLatestArticleFromFile();
                    }
                }

            }
        };
        tasker.execute();
    }

    /**
     * Parses whatever readFile returns, and only a non-empty result replaces the pager adapter and
     * is stored in LatestArticleSingleton for other screens. Unlike setAdapter, no exception is
     * caught here.
     */
    private void readLatestArticleFromFile() {
        String mLatestArticleresponse = ArticleDetailsActivity.this
                .readFile(Constant.LATEST_ARTICLE_FILE);
        JSONParser jsonParser = new JSONParser();
        System.out.println("......mLatestArticleresponse = "
                + mLatestArticleresponse);
        if (mLatestArticleresponse != null) {
            if (itemListArray == null)
                itemListArray = new ArrayList<ArticleITEM>();
            itemListArray.clear();
            itemListArray = jsonParser.ParseSubCategoryArticle(
                    mLatestArticleresponse, ArticleDetailsActivity.this);
            if (itemListArray.size() > 0) {
                adapter = new ArticleDetailViewPagerAdapter(
                        ArticleDetailsActivity.this,
                        itemListArray, mTracker);
                mViewPager.setAdapter(adapter);
                mViewPager.setCurrentItem(mPostion);
                LatestArticleSingleton.getInstance().setLatestArticleArray(
                        itemListArray);

            }
        }
    }

    /**
     * Reads a file from the app's private storage through openFileInput and joins its lines with
     * no separator, so line breaks are dropped: lines "ab" and "cd" give "abcd". On any exception
     * it prints the stack trace and returns the text gathered so far, which is "" if the file
     * could not be opened.
     */
    public String readFile(String fileName) {
        String s = "";
        try {
            FileInputStream fileIn = ArticleDetailsActivity.this
                    .openFileInput(fileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(fileIn));
            String strLine;
            while ((strLine = br.readLine()) != null) {
                s = s + strLine;
            }
            br.close();
            return s;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

}
