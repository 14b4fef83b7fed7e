/*
 * Shows the articles under one health topic, chosen through the "pageUrl" and "pageTitle" intent
 * extras. onCreate builds the address from Constant.DOMAIN plus the passed path and fetches it in
 * the background. On a non-empty reply it parses the articles and binds them through a
 * HealthAtoZ_Adapter that also receives the topic title. An empty reply opens a dialog whose
 * button closes the screen, and no connection gives an alert instead. Each resume with a
 * connection loads a banner ad into the adcontainer layout.
 */
package com.zalrira.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.adapter.HealthAtoZ_Adapter;
import com.comscore.analytics.comScore;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.models.ArticleITEM;
import com.belvovex.asynctask.MyAsyncTask;
import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.Helper;
import com.utils.JSONParser;

import java.util.ArrayList;

public class HealthAtoZ_List_Activity extends Activity{
    /**
     * This holds the topic title from the intent; it becomes the action bar back button text and
     * is handed to the adapter.
     */
    String title="";
    ListView m_ListViewLatestArticle;
    HealthAtoZ_Adapter adapter;
    public ArrayList<ArticleITEM> m_ListLatestArticle = new ArrayList<ArticleITEM>();
    String mUrl,fullUrl;

    ImageButton footer_home,footer_bookmark,footer_settings,footer_ques_ans,footer_health;
    private GoogleApiClient client;
    private Tracker mTracker;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_a_to_z_list);
        initView();
        mUrl = getIntent().getStringExtra("pageUrl");
        // The title must be read before showActionBar below sets it as the back button text; if it
        // were read later, the button would show the initial empty string.
        title= getIntent().getStringExtra("pageTitle");
        fullUrl = Constant.DOMAIN + mUrl;

        System.out.println("URL is............." +fullUrl);


        showActionBar();

        mTracker = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("Pregnancy A_Z Article Screen  Activity");
        mTracker.send(new HitBuilders.AppViewBuilder().build());

        MyAsyncTask task = new MyAsyncTask(HealthAtoZ_List_Activity.this, fullUrl, true) {

            @Override
            public void onResponseReceived(String result) {
                // An empty reply counts as a failed load: the dialog's OK button finishes this
                // screen instead of leaving an empty list.
                if (!result.equalsIgnoreCase("")) {

                    JSONParser jsonParser = new JSONParser();
                    // The parsed list replaces m_ListLatestArticle, and a fresh adapter built over
                    // it is bound to the list view.
                    m_ListLatestArticle = jsonParser.ParseSubCategoryArticle(result, HealthAtoZ_List_Activity.this);

                    adapter = new HealthAtoZ_Adapter(HealthAtoZ_List_Activity.this, m_ListLatestArticle, title);
                    m_ListViewLatestArticle.setAdapter(adapter);

                } else {
                    showDialog(HealthAtoZ_List_Activity.this, Constant.ALERT, Constant.ALERT_MSG, "OK");


                }
            }
        };
        if (Helper.isConnected(this)) {
            task.execute();
        } else {
            Helper.showAlertDialog(HealthAtoZ_List_Activity.this, Constant.ALERT,
                    Constant.NO_INTERNET, "OK");
        }

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }
    public void initView() {

        m_ListViewLatestArticle = (ListView) findViewById(R.id.list_latest_article);
        Helper.addFooterAction(HealthAtoZ_List_Activity.this);
    }

    public void showActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);
            actionBar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#53920f")));
            View mCustomView = mInflater.inflate(R.layout.custom_actionbar_search, null);

            actionBar.setCustomView(mCustomView);
            actionBar.setDisplayShowCustomEnabled(true);

            Button btnBackActionBar = (Button) mCustomView.findViewById(R.id.btn_actionbar_back);
            btnBackActionBar.setText(title);
            btnBackActionBar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        comScore.onEnterForeground();
        // This check runs on every resume, so the banner is requested again whenever the screen
        // returns while online; offline, the container is left as it was.
        if (Helper.isConnected(HealthAtoZ_List_Activity.this))
        {
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.adcontainer);
            Helper.showAds(HealthAtoZ_List_Activity.this, adLayout,
                    Constant.AD_ARTICLE_TOP_BANNER);
        }

    }
    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }
    public void showDialog(Context context, String title, String msg, String okBtnText) {
        try {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(context);
            if (msg != null)
                dlgAlert.setMessage(msg);
            if (title != null)
                dlgAlert.setTitle(title);

            // The positive button dismisses the dialog and then finishes the activity.
            DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    {
                        dialog.dismiss();

                        finish();

                    }
                }
            };

            if (okBtnText != null)
                dlgAlert.setPositiveButton(okBtnText, mOnClickListener);
            // Because the dialog is cancelable, Back dismisses it without running the listener, so
            // the activity stays open with its empty list.
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();


        } catch (Exception e) {
            e.printStackTrace();
        }


    }
@Override
protected void onPause() {
	super.onPause();
	// Paired with comScore.onEnterForeground in onResume.
	comScore.onExitForeground();
}
}
