package com.zalrira.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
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

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static HomeActivity openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager_article);
        AppTestSupport.idleUntil("home feed", () -> pager.getAdapter() != null
                && !text(home, R.id.tv_week_details).isEmpty());
        return home;
    }

    /** Job 4: the feed, categories, latest articles and week article are fetched, shown and cached. */
    @Test
    public void homeShowsAndCachesFeed() {
        Helper.savePregnencyWeek(AppTestSupport.app(), 20);
        HomeActivity home = openHome();

        assertEquals("20", text(home, R.id.tv_preg_week));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutPregWeekDisplay).getVisibility());
        assertTrue(text(home, R.id.tv_week_details).startsWith("In week 20 your baby"));
        assertEquals(10, ((ViewPager) home.findViewById(R.id.viewpager_article)).getAdapter().getCount());
        assertEquals("Health A-Z", text(home, R.id.textview_1));
        assertEquals("Bookmarks", text(home, R.id.textview_2));
        for (String file : new String[] {Constant.HOME_CATEGORY_FILE, Constant.LATEST_ARTICLE_FILE,
                Constant.CURRENT_WEEK_FILE}) {
            assertTrue(file, new File(home.getFilesDir(), file).length() > 0);
        }
    }

    /** Job 5: a tap on a pager page opens the article details at that article. */
    @Test
    public void pagerPageOpensThatArticle() {
        HomeActivity home = openHome();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager_article);
        pager.setCurrentItem(3);
        AppTestSupport.idleFor(100);
        pager.findViewWithTag("3").performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), next.getComponent().getClassName());
        ArticleDetailsActivity details = Robolectric.buildActivity(ArticleDetailsActivity.class, next).setup().get();
        ViewPager detailPager = (ViewPager) details.findViewById(R.id.viewpager_article_detail);
        assertEquals(3, detailPager.getCurrentItem());
        View page = detailPager.findViewWithTag(null);
        assertEquals(10, detailPager.getAdapter().getCount());
    }
}
