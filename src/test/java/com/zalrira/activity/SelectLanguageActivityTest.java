/*
 * Robolectric tests of language choice. SelectLanguageActivity's second row stores SELECT_LANGUAGE
 * 0 and its third row stores 1. Its save button stores the daily-tips box as NOTIFICATION_ON_OFF,
 * clears FIRST_APP_LAUNCH, opens HomeActivity and finishes, and home then keeps the stored choice.
 */
package com.zalrira.activity;

import android.content.Intent;

import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.Helper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.utils.AppTestSupport.app;
import static com.utils.AppTestSupport.resetAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectLanguageActivityTest {

    @Before
    public void setUp() {
        resetAppState();
    }

    @Test
    public void rowTapsStoreLocaleAndSaveStoresTipsAndOpensHome() {
        SelectLanguageActivity screen = Robolectric.buildActivity(SelectLanguageActivity.class,
                new Intent(app(), SelectLanguageActivity.class)).setup().get();

        // Each tap overwrites the stored language, so the third row's 1 replaces the second row's
        // 0.
        screen.findViewById(R.id.second_layout).performClick();
        assertEquals(0, Helper.getIntValueFromPrefs(app(), Constant.SELECT_LANGUAGE));
        screen.findViewById(R.id.third_layout).performClick();
        assertEquals(1, Helper.getIntValueFromPrefs(app(), Constant.SELECT_LANGUAGE));

        screen.findViewById(R.id.chtv_daily_tips).performClick(); // checked by default: now off
        screen.findViewById(R.id.btn_save_select_first_lang).performClick();
        // The unchecked tips box is stored as notifications off.
        assertFalse(Helper.getBooleanValueFromPrefs(app(), Constant.NOTIFICATION_ON_OFF));
        assertFalse(Helper.getBooleanValueFromPrefs(app(), Constant.FIRST_APP_LAUNCH));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Saving also finishes the language screen.
        assertTrue(screen.isFinishing());
    }

    /** Home stores English until a language is chosen, then keeps the choice. */
    @Test
    public void homeKeepsTheChosenLanguage() {
        // Home opened with no language chosen stores 1.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(1, Helper.getIntValueFromPrefs(app(), Constant.SELECT_LANGUAGE));
        SelectLanguageActivity screen = Robolectric.buildActivity(SelectLanguageActivity.class,
                new Intent(app(), SelectLanguageActivity.class)).setup().get();
        screen.findViewById(R.id.second_layout).performClick();
        screen.findViewById(R.id.btn_save_select_first_lang).performClick();
        // Home is built from the exact intent the save button started.
        Robolectric.buildActivity(HomeActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        assertEquals(0, Helper.getIntValueFromPrefs(app(), Constant.SELECT_LANGUAGE));
        // Constant.LOCALE is a static field, so the locale home set for language 0 can be read
        // here directly.
        assertEquals("hi_IN", Constant.LOCALE);
    }
}
