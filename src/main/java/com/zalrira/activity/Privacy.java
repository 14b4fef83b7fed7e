/*
 * Builds the whole screen in onCreate and keeps no other state. It drops the title bar, reuses the
 * about layout, wires that layout's close button and fills its text view.
 */
package com.zalrira.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvovex.zalrira.android.activity.R;

/**
 * Static privacy policy screen on the About layout: fixed text and a close button that finishes
 * the activity.
 */
public class Privacy extends Activity {
    ImageButton close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform refuses window features once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about);

        close = (ImageButton) findViewById(R.id.close_aboutus);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        TextView privacy = (TextView) findViewById(R.id.aboutText);
        // fromHtml turns the b, u and br tags into styled text, so the policy keeps its bold
        // heading and paragraph breaks.
        privacy.setText(Html
                .fromHtml("<b><u>Privacy Policy</u></b><br><br>This app shows health and pregnancy articles loaded from our servers. It stores your pregnancy week, due date, language and bookmarks on your device only.<br><br>To send you notifications, the app registers your device with our notification server. We use anonymous usage statistics and advertising services to improve the app; they may collect device identifiers under their own privacy policies.<br><br>We do not sell your personal information. You can turn notifications off at any time in Settings."));
    }
}
