/*
 * Robolectric tests of TabActivity's three tabs (articles, slideshows, videos) for one
 * subcategory, and of ListWithAdsAdAdapter's position mapping. open starts the screen for the
 * first-trimester feed. list finds a tab's fragment by the pager tag "android:switcher:<pager
 * id>:<position>" and then its ListView. title builds one row view and reads its title.
 */
package com.zalrira.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.ListWithAdsAdAdapter;
import com.belvovex.zalrira.android.activity.R;
import com.utils.AppTestSupport;
import com.utils.LatestArticleSingleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.utils.AppTestSupport.app;
import static com.utils.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.resetAppState();
    }

    private static TabActivity open() {
        return Robolectric.buildActivity(TabActivity.class, new Intent(app(), TabActivity.class)
                .putExtra("subcategory_id", "/appsFeed/article/pregnancy/first-trimester.html")
                .putExtra("search", false).putExtra("actionbar_title", "First Trimester")).setup().get();
    }

    /** The list of tab i (0 articles, 1 slideshows, 2 videos). */
    private static ListView list(TabActivity a, int tab) {
        View root = a.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView();
        // Tab 0 uses the article list id; tabs 1 and 2 both use lv_slideshow_frag.
        return (ListView) root.findViewById(tab == 0 ? R.id.lv_article_frag : R.id.lv_slideshow_frag);
    }

    private static String title(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_article_title))
                .getText().toString();
    }

    @Test
    public void threeTabsListTheirItemsPageOnScrollAndOpenDetails() {
        TabActivity a = open();
        String[] types = {"Article", "Slideshow", "Video"};
        // Rows expected after page 2 for each tab: for articles, 10 rows plus 3 more gives 13.
        int[] totals = {13, 12, 11};
        for (int tab = 0; tab < 3; tab++) {
            ListView list = list(a, tab);
            idleUntil(types[tab] + " list", () -> list.getAdapter() != null);
            // The whole list answers its first ten; the scroll asks 11/20, positions 11 to 20.
            assertEquals(10, list.getAdapter().getCount());
            assertEquals("First Trimester " + types[tab] + " 1", title(list, 0));
            // Row 9 is the last of the first ten; selecting it and idling the main looper reaches
            // the end of the list, so the next page is fetched.
            list.setSelection(9);
            shadowOf(Looper.getMainLooper()).idle();
            int total = totals[tab];
            idleUntil(types[tab] + " page 2", () -> list.getAdapter().getCount() == total);
            assertEquals("First Trimester " + types[tab] + " 11", title(list, 10));
            // The last row, at index total minus 1, carries number total, so numbering runs on
            // with no gap or repeat.
            assertEquals("First Trimester " + types[tab] + " " + total, title(list, total - 1));
        }

        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        // The tab buttons move the pager: video to 2, slideshow to 1.
        a.findViewById(R.id.btn_video_tab).performClick();
        assertEquals(2, pager.getCurrentItem());
        a.findViewById(R.id.btn_slideshow_tab).performClick();
        assertEquals(1, pager.getCurrentItem());

        ListView slides = list(a, 1);
        // Row 11 opens details at position 11. The singleton holds the whole slideshow list, and
        // with 0-based positions and 1-based titles, item 11 is "Slideshow 12".
        slides.getAdapter().getView(11, null, slides).findViewById(R.id.list_container).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(11, details.getIntExtra("pagePostion", -1));
        assertEquals("First Trimester Slideshow 12",
                LatestArticleSingleton.getInstance().getLatestArticleArray().get(11).getTITLE());
    }

    /** The ad list wrapper gives each row the id, type and state of the wrapped row it shows. */
    @Test
    public void adWrapperMapsRowsAroundTheAdsAsItShowsThem() {
        ArrayAdapter<String> rows = new ArrayAdapter<>(app(), android.R.layout.simple_list_item_1,
                new String[] {"a", "b", "c", "d"});
        ListWithAdsAdAdapter ads = new ListWithAdsAdAdapter(app(), rows);
        ListView list = new ListView(app());
        // Four rows: the ad at 3 only, the fourth row after it.
        assertEquals(5, ads.getCount());
        // Position 4 shows wrapped row 3, "d".
        assertEquals("d", ((TextView) ads.getView(4, null, list)).getText().toString());
        assertEquals(0, ads.getItemId(0));
        // Row positions map to the wrapped row's index: position 0 gives id 0 and position 4 gives
        // id 3.
        assertEquals(3, ads.getItemId(4));
        assertEquals(0, ads.getItemViewType(0));
        // Type 0 is a wrapped row and type 1 the ad.
        assertEquals(1, ads.getItemViewType(3));
        assertTrue(ads.isEnabled(0));
        // The ad row is not enabled, so it cannot be tapped like a row.
        assertFalse(ads.isEnabled(3));
    }
}
