/*
 * Robolectric tests of the settings screen and the screens it opens: the notification toggle,
 * rate, share, report issue, About, Privacy and the other-apps list. Each click's started intent
 * is taken from the shadow's queue with getNextStartedActivity, which removes it, so the checks
 * must follow the clicks in order.
 */
package com.zalrira.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvovex.zalrira.android.activity.R;
import com.utils.AppTestSupport;
import com.utils.Constant;
import com.utils.Helper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.resetAppState();
    }

    /** Notification toggle stored; rate opens the market (the web page when no market app); share chooser; report issue e-mail. */
    @Test
    public void settingsToggleRateShareAndReportIssue() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(settings);
        // After reset the toggle starts on, so the first click stores false and the second stores
        // true again.
        settings.findViewById(R.id.img_btn_ON_OFF).performClick();
        assertFalse(Helper.getBooleanValueFromPrefs(settings, Constant.NOTIFICATION_ON_OFF));
        settings.findViewById(R.id.img_btn_ON_OFF).performClick();
        assertTrue(Helper.getBooleanValueFromPrefs(settings, Constant.NOTIFICATION_ON_OFF));

        settings.findViewById(R.id.txtvw_rate_app).performClick();
        // With activity checks off, which is Robolectric's default, any intent is recorded as
        // started, so the market URI is used.
        assertEquals("market://details?id=" + settings.getPackageName(), shadow.getNextStartedActivity().getDataString());
        // With checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. The market intent then fails, and the web URL opens because
        // the fake browser below is registered for it.
        shadowOf(settings.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + settings.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(web, browser);
        settings.findViewById(R.id.txtvw_rate_app).performClick();
        assertEquals(web.getDataString(), shadow.getNextStartedActivity().getDataString());
        // Turned off again so the share and e-mail intents are not checked for a resolving
        // activity.
        shadowOf(settings.getApplication()).checkActivities(false);

        settings.findViewById(R.id.txtvw_share).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(Constant.APP_GOOGLE_PLAY_URL));

        settings.findViewById(R.id.txtvw_report_issue).performClick();
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The report goes to one fixed address.
        assertArrayEquals(new String[] {"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    /** About and Privacy from settings show their text and close. */
    @Test
    public void aboutAndPrivacyShowTextAndClose() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.txtvw_about).performClick();
        // Each screen is built from the intent the settings click started.
        AboutUs about = Robolectric.buildActivity(AboutUs.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.aboutText)).getText().toString().startsWith("Wellness Hub"));
        about.findViewById(R.id.close_aboutus).performClick();
        assertTrue(about.isFinishing());

        settings.findViewById(R.id.txtvw_privacy).performClick();
        Privacy privacy = Robolectric.buildActivity(Privacy.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // Privacy uses the same aboutText and close_aboutus ids as About.
        assertTrue(((TextView) privacy.findViewById(R.id.aboutText)).getText().toString().startsWith("Privacy Policy"));
        privacy.findViewById(R.id.close_aboutus).performClick();
        assertTrue(privacy.isFinishing());
    }

    /** Six app rows with picture, name and text; a tap opens that app's store page. */
    @Test
    public void otherAppsListsSixAppsWithPictureNameAndText() {
        OtherAppsActivity other = Robolectric.buildActivity(OtherAppsActivity.class).setup().get();
        ListView list = other.findViewById(R.id.list_other_apps);
        assertEquals(6, list.getAdapter().getCount());
        // Position 4 is the fifth app row, built directly with no convert view.
        View row = list.getAdapter().getView(4, null, list);
        assertEquals("Modern Ayurveda App", ((TextView) row.findViewById(R.id.other_app_name)).getText().toString());
        assertEquals(other.getString(R.string.modern_ayurveda), ((TextView) row.findViewById(R.id.other_app_desc)).getText().toString());
        // getCreatedFromResId tells which drawable resource the image was made from.
        assertEquals(R.drawable.modern_ayurveda_english,
                shadowOf(((ImageView) row.findViewById(R.id.other_app_image)).getDrawable()).getCreatedFromResId());

        // Position 4 with id 4 opens that app's market page.
        list.performItemClick(row, 4, 4);
        assertEquals("market://details?id=com.mmi.mobile.apk.zalrira.omh.herbs",
                shadowOf(other).getNextStartedActivity().getDataString());
    }
}
