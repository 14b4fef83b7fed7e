/*
 * Exercises the launch routing and the pregnancy-week screen. launch() builds SplashActivity with
 * the package's launch intent, waits until it finishes, and returns the intent it started. The
 * FIRST_APP_LAUNCH preference and connectivity decide that route. login() builds LoginActivity
 * with a "prev_activity" extra, which decides whether Save and Skip go on to home or only close
 * the screen. The week and due date are read back through Helper's preference getters, so the
 * tests also fix how those values are stored.
 */
package com.zalrira.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvovex.zalrira.android.activity.R;
import com.utils.Constant;
import com.utils.Helper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Calendar;

import static com.utils.AppTestSupport.app;
import static com.utils.AppTestSupport.idleUntil;
import static com.utils.AppTestSupport.resetAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndLoginTest {

    @Before
    public void setUp() {
        resetAppState();
    }

    /** Starts the launcher activity and waits for the splash worker to start the next screen. */
    private Intent launch() {
        // The package's launch intent is passed so the splash receives the same intent a launcher
        // would give it.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The next started intent is only read after the splash is finishing, because it is
        // recorded only at that point.
        idleUntil("splash routing", splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void launchRoutesFirstToLoginThenThroughAdsToHome() {
        // The first launch goes to login with "SplashActivity" as prev_activity and clears
        // FIRST_APP_LAUNCH. That is why the second launch in this same test takes the other route.
        Intent first = launch();
        assertEquals(LoginActivity.class.getName(), target(first));
        assertEquals("SplashActivity", first.getStringExtra("prev_activity"));
        assertFalse(Helper.getBooleanValueFromPrefs(app(), Constant.FIRST_APP_LAUNCH));

        Intent second = launch();
        assertEquals(InitiateAdsActivity.class.getName(), target(second));
        // The ads screen starts home during setup and finishes itself, with no further input.
        Activity ads = Robolectric.buildActivity(InitiateAdsActivity.class, second).setup().get();
        assertEquals(HomeActivity.class.getName(), target(shadowOf(ads).getNextStartedActivity()));
        assertTrue(ads.isFinishing());
    }

    @Test
    public void laterLaunchOfflineGoesStraightHome() {
        // With FIRST_APP_LAUNCH already false and no active network, the splash skips both login
        // and the ads screen.
        Helper.setBooleanValueinPrefs(app(), Constant.FIRST_APP_LAUNCH, false);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(HomeActivity.class.getName(), target(launch()));
    }

    private static LoginActivity login(String prev) {
        Intent intent = new Intent(app(), LoginActivity.class).putExtra("prev_activity", prev);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void dueDateSetsWeekAndSaveOpensHome() {
        LoginActivity login = login("SplashActivity");
        Spinner spinner = login.findViewById(R.id.preg_week_spinner);
        // There are 44 entries. Position 0 is the placeholder that Save rejects, positions 1 to 42
        // are weeks with position equal to week, and 43 is "New Born Care".
        assertEquals(44, spinner.getCount());
        assertEquals("1", spinner.getItemAtPosition(1));
        assertEquals("42", spinner.getItemAtPosition(42));
        assertEquals("New Born Care", spinner.getItemAtPosition(43));

        // A due date 10 weeks and 3 days ahead: 42 - 10 = week 32.
        Calendar due = Calendar.getInstance();
        // 73 days is 10 weeks and 3 days. Only whole weeks count, taken from 42, so the expected
        // position is 32.
        due.add(Calendar.DATE, 73);
        // Under Robolectric the framework's clock starts in 1970 and stands still, while the app sets
        // the picker's minimum date from the real clock after building the (here slow) dialog: set
        // the framework clock a little ahead of real time, as the picker's own "now" is on a device.
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() + 20000 - SystemClock.uptimeMillis()));
        TextView dateView = login.findViewById(R.id.tv_calanders);
        dateView.performClick();
        // The date field's click shows a DatePickerDialog, which is the latest dialog recorded.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Positions match week numbers, so position 32 is week 32.
        assertEquals(32, spinner.getSelectedItemPosition());
        String shown = dateView.getText().toString();
        assertFalse(shown.isEmpty());

        login.findViewById(R.id.save_btn).performClick();
        assertEquals(32, Helper.getPregnencyWeek(app()));
        // Save stores the week and the due-date text exactly as displayed, then starts home and
        // finishes.
        assertEquals(shown, Helper.getStringValuefromPrefs(app(), Constant.EXPECTED_DUE_DATE));
        assertEquals(HomeActivity.class.getName(), target(shadowOf(login).getNextStartedActivity()));
        assertTrue(login.isFinishing());
    }

    @Test
    public void selectAlertsAndSkipOpensHomeWithoutSaving() {
        LoginActivity login = login("SplashActivity");
        Spinner spinner = login.findViewById(R.id.preg_week_spinner);
        // Position 0 is the placeholder, so Save raises the alert, and the screen neither
        // navigates nor finishes.
        spinner.setSelection(0);
        login.findViewById(R.id.save_btn).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please enter your current pregnancy week", shadowOf(alert).getMessage().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        // Skip ignores the spinner. Even with week 20 selected, the stored week stays 0, while
        // home still starts and FIRST_APP_LAUNCH is cleared.
        spinner.setSelection(20);
        login.findViewById(R.id.skip_btn).performClick();
        assertEquals(HomeActivity.class.getName(), target(shadowOf(login).getNextStartedActivity()));
        assertEquals(0, Helper.getIntValueFromPrefs(app(), "pregnency_week"));
        assertFalse(Helper.getBooleanValueFromPrefs(app(), Constant.FIRST_APP_LAUNCH));
    }

    @Test
    public void fromHomeSaveAndSkipJustClose() {
        // With prev_activity "HomeActivity", Save still stores the chosen week but only finishes,
        // starting nothing.
        LoginActivity saving = login("HomeActivity");
        ((Spinner) saving.findViewById(R.id.preg_week_spinner)).setSelection(25);
        saving.findViewById(R.id.save_btn).performClick();
        assertEquals(25, Helper.getPregnencyWeek(app()));
        assertTrue(saving.isFinishing());
        assertNull(shadowOf(saving).getNextStartedActivity());

        LoginActivity skipping = login("HomeActivity");
        skipping.findViewById(R.id.skip_btn).performClick();
        assertTrue(skipping.isFinishing());
        assertNull(shadowOf(skipping).getNextStartedActivity());
    }

    /** "New Born Care" saved 8 days ago is week 44; the spinner opens on "New Born Care". */
    @Test
    public void newbornWeekLaterOpensOnNewBornCare() {
        Helper.savePregnencyWeek(app(), 43);
        // Moves the save time back 8 days, which is 691,200,000 ms. Eight days holds one whole
        // week, so getPregnencyWeek reports 43 + 1 = 44.
        Helper.setLongValueinPrefs(app(), "pregnenecy_week_save_time", System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);
        assertEquals(44, Helper.getPregnencyWeek(app()));
        Spinner spinner = login("HomeActivity").findViewById(R.id.preg_week_spinner);
        assertEquals("New Born Care", spinner.getSelectedItem());
    }
}
