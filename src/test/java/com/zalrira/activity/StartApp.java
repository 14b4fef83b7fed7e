/*
 * Drives a first launch with no assertions: from the launcher intent through SplashActivity and
 * LoginActivity to HomeActivity, then prints the week, week card, latest article titles and first
 * two category tiles. Each screen is built from the intent the previous one started, and idleUntil
 * waits for work that finishes after setup: the splash's handoff and home's feed.
 */
package com.zalrira.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvovex.zalrira.android.activity.R;
import com.models.ArticleITEM;
import com.utils.AppTestSupport;
import com.utils.LatestArticleSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the app as a user does on a first launch, with Robolectric as
 * its host and the stub server behind it. The launcher's splash opens the week screen, which
 * saves the week given as -Dweek (12 unless given) and opens home; it prints what home shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Intent launch = AppTestSupport.app().getPackageManager()
                .getLaunchIntentForPackage(AppTestSupport.app().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        AppTestSupport.idleUntil("the week screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent toLogin = shadowOf(splash).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((Spinner) login.findViewById(R.id.preg_week_spinner)).setSelection(Integer.getInteger("week", 12));
        ((Button) login.findViewById(R.id.save_btn)).performClick();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ViewPager pager = home.findViewById(R.id.viewpager_article);
        AppTestSupport.idleUntil("the home feed", () -> pager.getAdapter() != null);

        System.out.println("== Home screen ==");
        System.out.println("Week: " + text(home, R.id.tv_preg_week));
        System.out.println("Week card: " + text(home, R.id.tv_week_details).trim());
        // The titles come from LatestArticleSingleton, which is read once home's feed has loaded.
        for (ArticleITEM item : LatestArticleSingleton.getInstance().getLatestArticleArray()) {
            System.out.println("Latest article: " + item.getTITLE());
        }
        System.out.println("Category tiles: " + text(home, R.id.textview_1) + " | " + text(home, R.id.textview_2));
    }

    /**
     * A missing view gives "", so printing never fails on null and the trim above works on an
     * empty string.
     */
    private static String text(HomeActivity home, int id) {
        TextView view = home.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
