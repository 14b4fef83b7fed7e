/*
 * Shows the category list from CategoryListSingleton as a grid, under a custom action bar whose
 * close icon ends the screen. Entering and leaving are animated: onResume requests a slide-up
 * transition pair, while onPause and the close handler request a slide-down pair.
 */
package com.zalrira.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.GridView;

import com.adapter.FullMenuAdapter;
import com.belvovex.zalrira.android.activity.R;
import com.utils.CategoryListSingleton;

public class FullMenuActivity extends Activity {
    private View mCustomView;
    ImageView mshowMenu, closeMenu;
    GridView listViewMenu;
    Button footer_week, footer_settings, footer_question, footer_home;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_menu);
        initViews();
        showActionBar();

    }
    public void initViews() {
        listViewMenu = (GridView) findViewById(R.id.listview_menu);
        footer_home = (Button) findViewById(R.id.img_footer_home);
        footer_week = (Button) findViewById(R.id.img_footer_week);
        footer_settings = (Button) findViewById(R.id.img_footer_settings);
        footer_question = (Button) findViewById(R.id.img_footer_question);
        // The grid is filled from the singleton only here in onCreate; nothing rebuilds it on
        // resume, so later changes to the category list only appear when the activity is created
        // again.
        FullMenuAdapter fullMenuAdapter = new FullMenuAdapter(FullMenuActivity.this, CategoryListSingleton.getInstance().getCategoryList());
        listViewMenu.setAdapter(fullMenuAdapter);
    }
    public void showActionBar() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ActionBar actionBar = getActionBar();
        // Without an action bar, no close listener is installed, and Back is the remaining way
        // out.
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);
            actionBar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f3f4ed")));
            mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
            actionBar.setCustomView(mCustomView);
            actionBar.setDisplayShowCustomEnabled(true);
            mshowMenu = (ImageView) mCustomView.findViewById(R.id.shwMenu);
            closeMenu = (ImageView) mCustomView.findViewById(R.id.closeMenu);
            // The close icon is made visible explicitly because it carries the only exit handler
            // this screen installs.
            closeMenu.setVisibility(View.VISIBLE);
            closeMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing requests the slide-down pair here, and onPause requests the same
                    // pair again as the activity goes away.
                    overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
                    finish();
                }
            });
            mshowMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning from another screen also plays the slide-up
        // pair, not only the first opening.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }
    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition( R.anim.slide_in_down, R.anim.slide_out_down);
    }
}
