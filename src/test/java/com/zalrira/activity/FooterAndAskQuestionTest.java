/*
 * Checks the shared footer buttons and the home ask-question layout through three assertion
 * helpers. Each helper clicks a view on an activity that has already started, then inspects what
 * Robolectric recorded. A screen's own button gives a toast and no new activity. A button for
 * another screen gives an intent to that class with FLAG_ACTIVITY_CLEAR_TOP. A mail view gives an
 * ACTION_SEND intent with a single recipient. getNextStartedActivity removes the intent it
 * returns, so the helpers can run one after another on the same activity.
 */
package com.zalrira.activity;

import android.app.Activity;
import android.content.Intent;

import com.belvovex.zalrira.android.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.utils.AppTestSupport.app;
import static com.utils.AppTestSupport.resetAppState;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Footer buttons (Helper.addFooterAction) and the home "ask question" layout. */
@RunWith(RobolectricTestRunner.class)
public class FooterAndAskQuestionTest {

    @Before
    public void setUp() {
        resetAppState();
    }

    /**
     * Builds the given activity from an explicit intent for its own class and runs it through
     * setup().
     */
    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(app(), type)).setup().get();
    }

    private static void assertSameScreen(Activity on, int button) {
        // Toast history is cleared first, so the text read after the click can only come from this
        // click.
        ShadowToast.reset();
        on.findViewById(button).performClick();
        assertEquals("You are on the same screen", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(on).getNextStartedActivity());
    }

    private static void assertStarts(Activity from, int button, Class<?> target) {
        from.findViewById(button).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        // Tests only the CLEAR_TOP bit, so other flags on the intent may also be set.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    private static void assertMailTo(Activity from, int view, String address) {
        from.findViewById(view).performClick();
        Intent mail = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The email extra must be exactly a one-element array holding the given address.
        assertArrayEquals(new String[] {address}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void homeFooterAndAskQuestion() {
        HomeActivity home = start(HomeActivity.class);
        assertSameScreen(home, R.id.img_footer_home);
        assertStarts(home, R.id.img_footer_settings, SettingActivity.class);
        assertStarts(home, R.id.img_footer_week, BookMarksActivity.class);
        // The footer question button and askQuestionLayout each send to their own recipient.
        assertMailTo(home, R.id.img_footer_question, "feedback@mail.example");
        assertMailTo(home, R.id.askQuestionLayout, "questions@mail.example");
    }

    @Test
    public void footerOnSettingsAndBookmarks() {
        SettingActivity settings = start(SettingActivity.class);
        assertSameScreen(settings, R.id.img_footer_settings);
        assertStarts(settings, R.id.img_footer_home, HomeActivity.class);

        BookMarksActivity bookmarks = start(BookMarksActivity.class);
        assertSameScreen(bookmarks, R.id.img_footer_week);
        assertStarts(bookmarks, R.id.img_footer_settings, SettingActivity.class);
    }
}
