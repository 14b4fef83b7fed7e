/*
 * Downloads the health topic list, shows the titles in a plain list, and opens the articles under
 * a topic when its row is tapped. onCreate starts the network request and builds an a–z side index
 * whose letters scroll the list to the first matching title. When the response arrives, parsing
 * fills searchItemModelList, addItems copies the non-empty titles into healthItems, and setAdapter
 * binds them, so row positions match indices in searchItemModelList. Without a connection only an
 * alert is shown and the list stays empty.
 */
package com.zalrira.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.comscore.analytics.comScore;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.models.Search_List_Model;
import com.belvovex.asynctask.MyAsyncTask;
import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.Helper;
import com.utils.JSONParser;

import java.util.ArrayList;

public class HealthAtoZActivity extends Activity{
    ListView mListView;
    /**
     * These are the row texts; each entry lines up with the model at the same index in
     * searchItemModelList.
     */
    ArrayList<String> healthItems = new ArrayList<String>();
    ArrayList<Search_List_Model> searchItemModelList = new ArrayList<Search_List_Model>();
    /**
     * addAlpabets fills this array; it is null until then, so displayIndex has to run after
     * addAlpabets.
     */
    char[] alpha;
    ImageButton footer_home, footer_bookmark, footer_settings, footer_ques_ans,
            footer_health;
    LinearLayout indexLayout;
    String indexChar;
    private Tracker mTracker;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_list);
        initView();
        showActionBar();
        mTracker = ((MyApplication) getApplication())
                .getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("Pregnancy A_Z Category  Activity");
        mTracker.send(new HitBuilders.AppViewBuilder().build());

        // The topic list address is the shared domain followed by the path from
        // Constant.HealthDictionary.getLink().
        String url = Constant.DOMAIN + Constant.HealthDictionary.getLink();


        System.out.println(".....Health A-Z url = " + url);
        MyAsyncTask task = new MyAsyncTask(HealthAtoZActivity.this, url, true) {

            @Override
            public void onResponseReceived(String result) {

                JSONParser jsonParser = new JSONParser();
                searchItemModelList = jsonParser.parseHeathTopics(result,
                        HealthAtoZActivity.this);

                // Click positions index searchItemModelList directly: addItems() drops the
                // untitled models that it leaves out of healthItems, so the rows match.
                addItems();
                setAdapter();

            }
        };
        if (Helper.isConnected(HealthAtoZActivity.this)) {
            task.execute();
        } else {
            Helper.showAlertDialog(HealthAtoZActivity.this, Constant.ALERT,
                    "No Internet", "OK");
        }
        // The order matters: displayIndex iterates alpha, which only addAlpabets sets, so
        // reversing the two calls would throw a NullPointerException. The index is built without
        // waiting for the response, so a tap before the data arrives finds no titles and leaves
        // the list where it is.
        addAlpabets();
        displayIndex();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Before the response arrives, the list has no adapter and no rows to tap. After
                // it, position indexes searchItemModelList directly.
                String murl = searchItemModelList.get(position).getUrl();
                Intent i = new Intent(HealthAtoZActivity.this, HealthAtoZ_List_Activity.class);
                i.putExtra("pageUrl", murl);
                i.putExtra("pageTitle", searchItemModelList.get(position).getTitle());
                startActivity(i);
            }
        });
    }

    private void displayIndex() {

        for (int k = 0; k < alpha.length; k++) {
            String alphabet = String.valueOf(alpha[k]);
            TextView textView = (TextView) getLayoutInflater().inflate(
                    R.layout.side_index_item, null);
            textView.setText(alphabet);
            textView.setTag("" + k);
            indexLayout.addView(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView myView = (TextView) v
                            .findViewById(R.id.side_list_item);
                    // indexChar is the tapped letter, always a lowercase a–z character because the
                    // entries are built from alpha.
                    indexChar = myView.getText().toString();

                    // Example: tapping "d" with titles Anaemia, Back pain, Diabetes lower-cases
                    // "D" to "d", matches at index 2 and calls setSelection(2). healthItems holds
                    // no empty titles, so substring(0, 1) always has a character to take. A letter
                    // with no matching title leaves the scroll position unchanged, and titles
                    // starting with digits or non-Latin letters are never reached this way.
                    for (int i = 0; i < healthItems.size(); i++) {
                        if (healthItems.get(i).substring(0, 1).toLowerCase()
                                .startsWith(indexChar)) {

                            mListView.setSelection(i);
                            break;
                        }
                    }

                }
            });

        }
    }

    public void addAlpabets() {
        String alphabets = "abcdefghijklmnopqrstuvwxyz";
        alpha = alphabets.toCharArray();

    }

    /**
     * Appends without clearing, so each call adds to the titles already collected. Models with an
     * empty title are removed from searchItemModelList.
     */
    public void addItems() {
        // The loop iterates over a copy, so removing from searchItemModelList inside it does not
        // throw ConcurrentModificationException.
        for (Search_List_Model loc : new ArrayList<Search_List_Model>(searchItemModelList)) {
            String topic = loc.getTitle();
            if (topic.length() > 0) {
                healthItems.add(topic);
            } else {
                searchItemModelList.remove(loc);
            }
        }
    }

    /***
     * Views Initiated here
     */
    public void initView() {
        indexLayout = (LinearLayout) findViewById(R.id.side_index);
        mListView = (ListView) findViewById(R.id.list_article);

        // When the int stored under "Locale" is 0, the side index is hidden; displayIndex still
        // fills the hidden layout with its letters.
        if (Helper.getIntValueFromPrefs(this, "Locale") == 0) {

            indexLayout.setVisibility(View.GONE);
        }
        Helper.addFooterAction(HealthAtoZActivity.this);
    }

    public void setAdapter() {
        ArrayAdapter<String> adapter;
        if (healthItems != null) {

            // simple_spinner_item is the framework's single-TextView row layout, so each row shows
            // one title string.
            adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, healthItems);
            mListView.setAdapter(adapter);
        } else {
            Toast.makeText(getApplicationContext(), "No Data", Toast.LENGTH_LONG);
        }

    }

    /**
     * Inflate & Initiate Views in ActionBar.
     */
    public void showActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater mInflater = LayoutInflater.from(this);

        actionBar.setIcon(new ColorDrawable(getResources().getColor(
                android.R.color.transparent)));
        actionBar.setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#53920f")));
        View mCustomView = mInflater.inflate(R.layout.custom_actionbar_search,
                null);

        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);

        Button btnBackActionBar = (Button) mCustomView
                .findViewById(R.id.btn_actionbar_back);
        // The back button's text serves as the screen title; tapping it finishes the activity.
        btnBackActionBar.setText(getString(R.string.health_a_z));
        btnBackActionBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        AutoCompleteTextView view;
        view = (AutoCompleteTextView) mCustomView
                .findViewById(R.id.auto_complete_text_view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop for Google Analytics screen tracking.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with comScore.onExitForeground in onPause.
        comScore.onEnterForeground();
    }
    @Override
    protected void onPause() {
        super.onPause();
        comScore.onExitForeground();
    }
}
