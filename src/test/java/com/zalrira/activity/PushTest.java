/*
 * Robolectric tests of push messaging: home's feed fetch starting registration, and
 * MyGcmListenerService turning a message's type, data and title extras into notifications. push
 * clears the notification manager and then calls deliver, which builds the service with the
 * message intent, runs create and startCommand, and reads every notification posted so far from
 * the shadow manager. opened requires exactly one notification and returns the intent saved in its
 * content PendingIntent, which tests then launch as an activity. setUp resets app state and stores
 * language 1 before each test.
 */
package com.zalrira.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belvovex.zalrira.android.activity.R;
import com.utils.AppTestSupport;
import com.utils.Constant;
import com.utils.Helper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Value the tests expect RegistrationIntentService to save under URL_GCM_SAVED;
     * needForRegistration also saves it as the stored URL.
     */
    static final String PUSH_URL = "https://push.example/NotificationSender/savePregnancyEnglishDevice?";

    private NotificationManager notifications;

    @Before
    public void setUp() {
        AppTestSupport.resetAppState();
        notifications = (NotificationManager) AppTestSupport.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // messageRules shows a notification is posted only when the title's last digit equals this
        // stored language, so titles here end in "1" to pass.
        Helper.saveIntValueInPrefs(AppTestSupport.app(), Constant.SELECT_LANGUAGE, 1);
    }

    /** Delivers one push message to MyGcmListenerService and returns the notifications it posted. */
    private List<Notification> push(String type, String data, String title) {
        // Cancelling first makes the result hold only this message's notifications, which opened
        // needs when it asserts a count of exactly one.
        notifications.cancelAll();
        return deliver(type, data, title);
    }

    /** Delivers one push message, keeping the notifications already posted. */
    private List<Notification> deliver(String type, String data, String title) {
        Intent message = new Intent(AppTestSupport.app(), MyGcmListenerService.class)
                .putExtra("type", type).putExtra("data", data).putExtra("title", title);
        // Flags 0 and start id 1; the test reads notifications right after this returns, so it
        // relies on the service posting them during startCommand.
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
        return shadowOf(notifications).getAllNotifications();
    }

    /** The screen the only posted notification opens. */
    private Intent opened(List<Notification> posted) {
        assertEquals(1, posted.size());
        // getSavedIntent gives the Intent the PendingIntent was made from, that is, the screen a
        // tap on the notification would open.
        return shadowOf(posted.get(0).contentIntent).getSavedIntent();
    }

    /**
     * Assumes the first child of the content view is the WebView; any other layout gives a
     * ClassCastException.
     */
    private static String loadedUrl(android.app.Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    /** A feed fetch starts registration; on SUCCESS the push URL is saved and not sent again. */
    @Test
    public void feedFetchRegistersForPushOnce() {
        HomeActivity home = HomeActivityTest.openHome();
        // With no push URL saved, opening home must start RegistrationIntentService as its next
        // service.
        Intent service = shadowOf(home).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());

        // handleIntent runs the service's work on the test thread, so the saved URL and sent flag
        // can be checked right after.
        Robolectric.buildIntentService(RegistrationIntentService.class, service).create().handleIntent();
        assertEquals(PUSH_URL, Helper.getStringValuefromPrefs(home, Constant.URL_GCM_SAVED));
        assertTrue(Helper.getBooleanValueFromPrefs(home, Constant.SENT_TOKEN_TO_SERVER));

        Helper.setBooleanValueinPrefs(home, Constant.REFRESH_ACTIVITY, true);
        // The second home opens with the push URL already saved, so no registration service is
        // expected.
        HomeActivity again = HomeActivityTest.openHome();
        assertNull(shadowOf(again).getNextStartedService());
    }

    /** An article message posts a notification that opens the article in notification mode. */
    @Test
    public void articleMessageOpensArticle() {
        // The data is split at "$": "article" picks the screen and "latest-2" the item, which
        // shows as one page titled "Latest Article 2".
        Intent intent = opened(push("id", "article$latest-2", "Read this1"));
        assertEquals(ArticleDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isfromNotification", false));

        ArticleDetailsActivity details = Robolectric.buildActivity(ArticleDetailsActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) details.findViewById(R.id.viewpager_article_detail);
        // The article is loaded after setup, so the test polls until the pager has an adapter.
        AppTestSupport.idleUntil("notified article", () -> pager.getAdapter() != null);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("Latest Article 2", HomeActivityTest.detailTitle(details, 0));
    }

    /** URL and update notifications open web screens on the page of the message. */
    @Test
    public void webMessagesShowTheirPage() {
        String page = "http://www.healthsite.example/pregnancy/week-5.html";
        Intent url = opened(push("id", "url$" + page, "Week five1"));
        WebViewGCM web = Robolectric.buildActivity(WebViewGCM.class, url).setup().get();
        assertEquals(page, loadedUrl(web));

        // The update message's data is this package's store URL, and WebViewActivityUpdate must
        // load it unchanged.
        Intent update = opened(push("update", "market://details?id=" + AppTestSupport.app().getPackageName(), "Update1"));
        WebViewActivityUpdate updateScreen = Robolectric.buildActivity(WebViewActivityUpdate.class, update).setup().get();
        assertEquals("market://details?id=" + AppTestSupport.app().getPackageName(), loadedUrl(updateScreen));
    }

    /** Two waiting notifications to one screen each open the page of their own message. */
    @Test
    public void waitingNotificationsOpenTheirOwnPage() {
        String page = "http://www.healthsite.example/pregnancy/week-";
        push("id", "url$" + page + "14.html", "Week 141");
        // deliver rather than push, so the week 14 notification stays posted and posted holds
        // both.
        List<Notification> posted = deliver("id", "url$" + page + "15.html", "Week 151");
        for (Notification n : posted) {
            // The notification text is the title without its language digit: "Week 141" shows
            // "Week 14", and substring(5) gives "14".
            String week = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().substring(5);
            // Each notification's saved intent must carry its own page; if both carried one
            // intent's extras, week 14 would open page 15.
            assertEquals(page + week + ".html", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("data"));
        }
        // Without this, the loop would pass with no notifications posted at all.
        assertFalse(posted.isEmpty());
    }

    /** Types, language and on/off decide whether and where a message's notification goes. */
    @Test
    public void messageRules() {
        assertEquals(HomeActivity.class.getName(),
                opened(push("launch", "", "Open the app1")).getComponent().getClassName());
        // Upper-case "ID" and "URL$" still open WebViewGCM, so type and prefix are matched without
        // regard to case.
        assertEquals(WebViewGCM.class.getName(),
                opened(push("ID", "URL$http://www.healthsite.example/", "Caps1")).getComponent().getClassName());
        // An unknown type posts nothing, and neither does data with no "$" part.
        assertTrue(push("poll", "x", "Unknown type1").isEmpty());
        assertTrue(push("id", "article", "No id part1").isEmpty());
        // A title ending in 0 while language 1 is stored, or ending in no digit, is dropped.
        assertTrue(push("launch", "", "Other language0").isEmpty());
        assertTrue(push("launch", "", "No language digit").isEmpty());
        Helper.saveIntValueInPrefs(AppTestSupport.app(), Constant.SELECT_LANGUAGE, 0);
        assertEquals(1, push("launch", "", "Hindi0").size());
        // With NOTIFICATION_ON_OFF false, even a message in the matching language posts nothing.
        Helper.setBooleanValueinPrefs(AppTestSupport.app(), Constant.NOTIFICATION_ON_OFF, false);
        assertTrue(push("launch", "", "Hindi0").isEmpty());
    }

    /** Registration is needed when no push URL is saved or the feed's URL differs from it. */
    @Test
    public void needForRegistration() {
        Context app = AppTestSupport.app();
        // Nothing saved yet, so registration is needed.
        assertTrue(Helper.needForGCM_REGISTRATION(app, PUSH_URL));
        Helper.saveStringValueInPrefs(app, Constant.URL_GCM_SAVED, PUSH_URL);
        // The saved URL in capitals counts as equal, so URLs are compared without regard to case.
        assertFalse(Helper.needForGCM_REGISTRATION(app, PUSH_URL.toUpperCase()));
        assertTrue(Helper.needForGCM_REGISTRATION(app, "http://push.example/other?"));
        // A null feed URL asks for registration even though a URL is saved.
        assertTrue(Helper.needForGCM_REGISTRATION(app, null));
    }
}
