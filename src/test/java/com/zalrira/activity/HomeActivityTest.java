/*
 * Covers the home screen: its feed, the cache files it writes, recreation, and the two ways it
 * leads into article details. openHome waits until both the latest-article pager and the week card
 * are filled. follow checks the class of the next started activity and builds it. detailTitle
 * finds a details page by the tag "myview" plus its position. The week saved with
 * Helper.savePregnencyWeek before home starts decides whether the card shows a week article or a
 * parenting tip.
 */
package com.zalrira.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.resetAppState();
    }

    /**
     * Casts the view to TextView, so the id must name one; an id missing under root ends in a
     * NullPointerException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Starts home and waits for its feed: the latest-article pager and the week (or tip) card filled. */
    static HomeActivity openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager_article);
        // Waits for both conditions, so callers can read either the pager or the card without a
        // further wait.
        AppTestSupport.idleUntil("home feed", () -> pager.getAdapter() != null
                && !text(root, R.id.tv_week_details).isEmpty());
        return home;
    }

    /** Starts the next activity the given one started, after checking its class. */
    static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> expected) {
        // Checks the class before building, so a wrong target fails on its class name rather than
        // by starting an unrelated screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static String detailTitle(ArticleDetailsActivity details, int position) {
        ViewPager pager = (ViewPager) details.findViewById(R.id.viewpager_article_detail);
        // Only pages the pager has created carry the tag. For any other position the lookup gives
        // null, and text() then throws.
        return text(pager.findViewWithTag("myview" + position), R.id.tv_article_title);
    }

    /** The feed, categories, latest articles and week article are fetched, shown and cached. */
    @Test
    public void homeShowsAndCachesFeed() {
        // With week 20 saved before start, the card shows week 20's article and the pregnancy-week
        // block is visible.
        Helper.savePregnencyWeek(AppTestSupport.app(), 20);
        HomeActivity home = openHome();
        View root = home.getWindow().getDecorView();

        assertEquals("20", text(root, R.id.tv_preg_week));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutPregWeekDisplay).getVisibility());
        assertTrue(text(root, R.id.tv_week_details).startsWith("In week 20 your baby"));
        assertEquals(10, ((ViewPager) home.findViewById(R.id.viewpager_article)).getAdapter().getCount());
        assertEquals("Health A-Z", text(root, R.id.textview_1));
        assertEquals("Bookmarks", text(root, R.id.textview_2));
        // Each cache file under getFilesDir must have content. File.length() is 0 for a missing
        // file, so a missing file and an empty one both fail.
        for (String file : new String[] {Constant.HOME_CATEGORY_FILE, Constant.LATEST_ARTICLE_FILE,
                Constant.CURRENT_WEEK_FILE}) {
            assertTrue(file, new File(home.getFilesDir(), file).length() > 0);
        }
    }

    /** A home screen recreated from its saved state holds one home fragment. */
    @Test
    public void recreatedHomeHoldsOneFragment() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // recreate destroys the activity and rebuilds it from saved state. fragment_place must end
        // with exactly one child, not a restored fragment plus a second one added on create.
        home.recreate();
        assertEquals(1, ((ViewGroup) home.get().findViewById(R.id.fragment_place)).getChildCount());
    }

    /** A tap on a pager page opens the article details at that article. */
    @Test
    public void pagerPageOpensThatArticle() {
        HomeActivity home = openHome();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager_article);
        pager.setCurrentItem(3);
        // The short idle lets the pager build the page tagged "3" before findViewWithTag looks for
        // it.
        AppTestSupport.idleFor(50);
        pager.findViewWithTag("3").performClick();

        ArticleDetailsActivity details = follow(home, ArticleDetailsActivity.class);
        ViewPager detailPager = (ViewPager) details.findViewById(R.id.viewpager_article_detail);
        // The details pager receives all ten latest articles and opens at index 3, the tapped
        // page. Positions count from 0, so that page is "Latest Article 4".
        assertEquals(10, detailPager.getAdapter().getCount());
        assertEquals(3, detailPager.getCurrentItem());
        assertEquals("Latest Article 4", detailTitle(details, 3));
    }

    /** Past week 42 home shows the parenting tips card, and a tap opens the tips. */
    @Test
    public void newbornCardOpensParentingTips() {
        // Week 43 is past the 42 pregnancy weeks, so home shows the newborn card and caches a
        // parenting tip instead of a week article.
        Helper.savePregnencyWeek(AppTestSupport.app(), 43);
        HomeActivity home = openHome();
        View root = home.getWindow().getDecorView();

        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutNewBornDisplay).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layoutPregWeekDisplay).getVisibility());
        assertTrue(text(root, R.id.tv_week_details).startsWith("Parenting Tip 1: a short guide"));
        assertTrue(new File(home.getFilesDir(), Constant.PARENTING_TIP_FILE).length() > 0);

        home.findViewById(R.id.pregWBWLayout).performClick();
        ArticleDetailsActivity details = follow(home, ArticleDetailsActivity.class);
        ViewPager detailPager = (ViewPager) details.findViewById(R.id.viewpager_article_detail);
        // A tap on the newborn card opens five tips, starting with tip 1 on page 0.
        assertEquals(5, detailPager.getAdapter().getCount());
        assertEquals("Parenting Tip 1", detailTitle(details, 0));
    }
}
