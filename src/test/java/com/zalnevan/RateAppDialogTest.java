/*
 * Robolectric tests of the rate prompt that Back shows on HomeActivity. The first Back shows a
 * DialogFragment tagged "Dialog Fragment", keeps home open and stores LAST_VISIT_APP_TIME. "Rate
 * now" opens the store page for the app's own package and clears RATE_THE_APP_STATUS, after which
 * Back finishes home with no prompt. "Later" finishes home and sets the status, and a Back within
 * the same week shows no prompt.
 */
package com.zalnevan;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;

import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.Helper;
import com.zalrira.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.utils.AppTestSupport.app;
import static com.utils.AppTestSupport.resetAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Back on home → RateAppDialog. */
@RunWith(RobolectricTestRunner.class)
public class RateAppDialogTest {

    @Before
    public void setUp() {
        // Resetting clears any rate status and visit time from other tests, since the prompt
        // depends on both.
        resetAppState();
    }

    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class)).setup().get();
    }

    /** Presses Back and returns the rate dialog it showed, or null. */
    private static DialogFragment back(HomeActivity home) {
        home.onBackPressed();
        // Idling lets the dialog fragment's transaction commit before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) home.getFragmentManager().findFragmentByTag("Dialog Fragment");
    }

    @Test
    public void backShowsPromptAndRateNowOpensMarketOnce() {
        HomeActivity home = home();
        DialogFragment dialog = back(home);
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(home.isFinishing());
        assertTrue(Helper.getLongValueFromPrefs(app(), Constant.LAST_VISIT_APP_TIME) > 0);

        dialog.getDialog().findViewById(R.id.btn_rate_now).performClick();
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + app().getPackageName(), market.getDataString());
        assertFalse(Helper.getBooleanValueFromPrefs(app(), Constant.RATE_THE_APP_STATUS));

        // Never again, even a week later.
        Helper.setLongValueinPrefs(app(), Constant.LAST_VISIT_APP_TIME, 0);
        HomeActivity again = home();
        assertNull(back(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void laterClosesAppAndPromptWaitsAWeek() {
        HomeActivity home = home();
        back(home).getDialog().findViewById(R.id.btn_rate_later).performClick();
        assertTrue(home.isFinishing());
        assertTrue(Helper.getBooleanValueFromPrefs(app(), Constant.RATE_THE_APP_STATUS));

        // The visit time was stored just before, so this Back falls within the same week and home
        // finishes without a prompt.
        HomeActivity sameWeek = home();
        assertNull(back(sameWeek));
        assertTrue(sameWeek.isFinishing());
    }
}
