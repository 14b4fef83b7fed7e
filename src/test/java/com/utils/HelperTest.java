/*
 * Checks Helper's pregnancy week arithmetic against the real clock, and the defaults its
 * preference getters give for unset keys, after resetting app state before each test.
 */
package com.utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static com.utils.AppTestSupport.app;
import static com.utils.AppTestSupport.resetAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {

    /**
     * 86,400,000 ms. DAY is a long, so products such as 73 * DAY stay in long arithmetic.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Before
    public void setUp() {
        resetAppState();
    }

    private static void storeWeek(int week, long savedAt) {
        Helper.getEditor(app()).putInt("pregnency_week", week)
                .putLong("pregnenecy_week_save_time", savedAt).commit();
    }

    @Test
    public void pregnancyWeekArithmetic() {
        assertEquals(1, Helper.getPregnencyWeek(app()));

        long now = System.currentTimeMillis();
        // Fifteen days counts as two more weeks, so 20 becomes 22. Every offset in this test sits
        // away from a whole week, so the milliseconds between this clock read and Helper's cannot
        // tip a result.
        storeWeek(20, now - 15 * DAY);
        assertEquals(22, Helper.getPregnencyWeek(app()));
        storeWeek(2, now + 30 * DAY); // clock moved backwards: floor of 1
        assertEquals(1, Helper.getPregnencyWeek(app()));

        assertEquals(32, Helper.savePregnencyWeek(app(), new Date(now + 73 * DAY)));
        assertEquals(32, Helper.getPregnencyWeek(app()));
        // A due date 8 days past gives week 43, so the saved week is not capped at 40.
        assertEquals(43, Helper.savePregnencyWeek(app(), new Date(now - 8 * DAY)));
    }

    @Test
    public void preferenceDefaults() {
        assertTrue(Helper.getBooleanValueFromPrefs(app(), "unset"));
        assertEquals(0, Helper.getIntValueFromPrefs(app(), "unset"));
        assertEquals(0L, (long) Helper.getLongValueFromPrefs(app(), "unset"));
        assertEquals("", Helper.getStringValuefromPrefs(app(), "unset"));
    }
}
