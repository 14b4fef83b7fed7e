/*
 * Shows a static information screen with formatted text and a close button, and reports the visit
 * to analytics. On creation it sends a screen-view hit through the application's app tracker,
 * hides the title bar and inflates the layout. It then makes the close button finish the activity
 * and fills the text view from an HTML string. The lifecycle overrides make two matched pairs of
 * analytics calls: Google Analytics start and stop in onStart and onStop, and comScore enter and
 * exit foreground in onResume and onPause.
 */
package com.zalrira.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.comscore.analytics.comScore;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.belvovex.zalrira.android.activity.R;

public class AboutUs extends Activity {
    ImageButton close;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the running application object to be a MyApplication; any other
        // Application class throws ClassCastException here, before any layout is set.
        mTracker = ((MyApplication) getApplication()).getTracker(
                MyApplication.TrackerName.APP_TRACKER);
        // The screen name is sent as a literal, so every visit reports under the same name.
        mTracker.setScreenName("AboutUs  Activity");
        mTracker.send(new HitBuilders.AppViewBuilder().build());
        // This has to come before setContentView, because the platform rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about);

        // The close button only finishes this activity, so the user returns to whatever screen
        // launched it.
        close = (ImageButton) findViewById(R.id.close_aboutus);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        TextView about = (TextView) findViewById(R.id.aboutText);
        // Html.fromHtml turns the b, u, br and font color tags into styled spans, and it treats
        // the literal newline characters as plain whitespace, so only the br tags start new lines.
        about.setText(Html
                .fromHtml("<b><u>Wellness Hub</u></b> wellnesshub.example is a product of\ufffdNorthwind Digital Co\ufffdwhich is a strategic online division from the house of Web Designing Company, India's Leading Media conglomerate. wellnesshub.example is the only complete health and lifestyle website in India that you can term truly yours. \n\n <br>We have created a website that introduces the world of health and lifestyle information supported by reliable content providers and timely relevance. While maintaining high credibility and in-depth information, our team strives hard to ensure your overall well-being.<br><br>This is a sincere effort on our part to bring forth an user experience which is engaging, moving, and interactive. <br>We aim to deliver the best dialogue available from serious health conditions to lifestyle-related issues through tailored advices, tools and communities.<br><br>You, the user are of utmost importance to us and we are committed to be the portal that sustains your healthy lifestyle.<br><br><font color='#649902'><b>Northwind Digital Co</b></font><br><br>Northwind Digital is a strategic online division from the house of Web Designing Company, India's Leading Media conglomerate. It serves as an incubation center for new business ideas and identifies gaps in the Indian online space, crafting appropriate product, technical and marketing strategies for the development of online services, products and offering.<br>Founded in October 2008, the company zeroes in on developing sustainable business models for the Indian online space and continuously pushes the boundaries to create 'services' and 'products' which add value and experience to the online users. The structure of Northwind allows for the conceptualization and testing of many ideas while turning the best of them into companies.<br>Northwind Digital Co offers\ufffd<font color='#649902'>&quot;Blog Corner&quot;</font>, which is a bilingual blogging platform along with\ufffd<font color='#649902'>&quot;Wellness Hub&quot;</font>\ufffdwhich is the only complete health and lifestyle website in India that you can term truly yours.<br>"));
        // LinkMovementMethod makes any link spans produced by the HTML respond to taps, and it
        // lets the text view scroll through the long content.
        about.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    protected void onStart() {
        super.onStart();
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
        // This is paired with onExitForeground in onPause, so each resume is matched by a pause.
        comScore.onEnterForeground();
    }

    @Override
    protected void onPause() {
        super.onPause();
        comScore.onExitForeground();
    }
}
