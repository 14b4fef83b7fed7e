/*
 * Drives the week-by-week pregnancy pages, their per-page actions and the week chooser. The two
 * screens communicate through the WEEK_SELECTION preference. SelectWeekActivity writes the tapped
 * week and finishes; PregWBWActivity reads it on resume, moves its pager there and sets the
 * preference back to 0. Pager pages are found by the tag "myview" plus their zero-based position,
 * so week n is position n - 1 of 42. Bookmarks go through DBAdapter, so they outlive each screen
 * within a test.
 */
package com.zalrira.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belvovex.zalrira.android.activity.R;
import com.utils.AppTestSupport;
import com.utils.Constant;
import com.utils.DBAdapter;
import com.utils.Helper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.utils.AppTestSupport.app;
import static com.utils.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PregWBWActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.resetAppState();
    }

    /**
     * Returns "" instead of failing for a page not created yet, so idleUntil can keep polling
     * while a week is still loading.
     */
    private static String pageTitle(ViewPager pager, int position) {
        View page = pager.findViewWithTag("myview" + position);
        return page == null ? "" : ((TextView) page.findViewById(R.id.tv_article_title)).getText().toString();
    }

    /** Home week card → pager on the current week; bookmark, share, read more; a new week is fetched; choose week jumps. */
    @Test
    public void weekCardOpensPagerOnCurrentWeekWithPageActionsAndChooseWeek() {
        Helper.savePregnencyWeek(app(), 12);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView card = home.findViewById(R.id.tv_week_details);
        idleUntil("the week card", () -> card.getText().toString().startsWith("In week 12"));
        home.findViewById(R.id.pregWBWLayout).performClick();
        Intent toWeeks = shadowOf(home).getNextStartedActivity();
        assertEquals(PregWBWActivity.class.getName(), toWeeks.getComponent().getClassName());

        ActivityController<PregWBWActivity> controller = Robolectric.buildActivity(PregWBWActivity.class, toWeeks).setup();
        PregWBWActivity weeks = controller.get();
        ViewPager pager = weeks.findViewById(R.id.viewpager_article);
        // There are 42 pages, one per week, so week 12 sits at position 11.
        assertEquals(42, pager.getAdapter().getCount());
        assertEquals(11, pager.getCurrentItem());
        assertEquals("Week 12: Your Pregnancy This Week", pageTitle(pager, 11));
        View page = pager.findViewWithTag("myview11");

        // The page's bookmark button writes to the database, and the first saved bookmark carries
        // this page's title.
        page.findViewById(R.id.btn_article_bookmark).performClick();
        DBAdapter db = new DBAdapter(app()).open();
        assertEquals("Week 12: Your Pregnancy This Week", db.getAllBookMarksArticle().get(0).getTITLE());
        db.close();

        page.findViewById(R.id.btn_article_detail_share).performClick();
        // The share click starts a chooser whose EXTRA_INTENT holds the actual send intent. Its
        // text contains the week's page path.
        Intent share = shadowOf(weeks).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/pregnancy/week-12.html"));

        page.findViewById(R.id.tv_read_more_test).performClick();
        TextView readMore = page.findViewById(R.id.tv_read_more_content);
        // The full text arrives asynchronously, and the content view only becomes visible once it
        // is set.
        idleUntil("the read-more text", () -> readMore.getVisibility() == View.VISIBLE);
        assertTrue(readMore.getText().toString().contains("This is the full text of Week 12"));

        // Moving to position 12 makes the screen fetch week 13, whose title appears on that page
        // once loaded.
        pager.setCurrentItem(12);
        idleUntil("week 13 fetched", () -> pageTitle(pager, 12).equals("Week 13: Your Pregnancy This Week"));

        // chooseWeek on the page opens SelectWeekActivity, where tapping week30 stores 30.
        pager.findViewWithTag("myview12").findViewById(R.id.chooseWeek).performClick();
        Intent toSelect = shadowOf(weeks).getNextStartedActivity();
        SelectWeekActivity select = Robolectric.buildActivity(SelectWeekActivity.class, toSelect).setup().get();
        select.findViewById(R.id.week30).performClick();
        // The jump happens on resume, so pausing and resuming stands in for returning from the
        // chooser: 30 - 1 = position 29.
        controller.pause().resume();
        assertEquals(29, pager.getCurrentItem());
        idleUntil("week 30 fetched", () -> pageTitle(pager, 29).equals("Week 30: Your Pregnancy This Week"));
        assertEquals("the jump is done once", 0, Helper.getIntValueFromPrefs(weeks, Constant.WEEK_SELECTION));
    }

    /** A week chosen while no week is loaded yet waits for the pager, then the next resume jumps to it. */
    @Test
    public void pendingWeekChoiceWaitsForThePager() {
        // Gives per-week fetches a URL pattern with a {number} placeholder for this screen to fill
        // in.
        Constant.PREG_WEEK_URL = "https://feeds.example/appsFeed/Resources/health/json/pregapp/week/{number}.json";
        // 30 is stored before the screen exists. The resume inside setup() comes before any
        // adapter is set, so it cannot jump yet.
        Helper.saveIntValueInPrefs(app(), Constant.WEEK_SELECTION, 30);
        ActivityController<PregWBWActivity> controller = Robolectric.buildActivity(PregWBWActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.viewpager_article);
        idleUntil("week 1", () -> pager.getAdapter() != null);
        // This resume comes after the adapter arrived, so the stored 30 moves the pager to 30 - 1
        // = 29.
        controller.pause().resume();
        assertEquals(29, pager.getCurrentItem());
    }

    /** Opens week by week from a new home's week card and returns the current week's page. */
    private static View currentWeekPage(String card) {
        // Each call builds a new home and a new week screen, so a second call sees only what the
        // database kept, not the first screen's memory.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView text = home.findViewById(R.id.tv_week_details);
        idleUntil("the week card", () -> text.getText().toString().startsWith(card));
        home.findViewById(R.id.pregWBWLayout).performClick();
        PregWBWActivity weeks = Robolectric.buildActivity(PregWBWActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ViewPager pager = weeks.findViewById(R.id.viewpager_article);
        return pager.findViewWithTag("myview" + pager.getCurrentItem());
    }

    /** A bookmarked week is shown bookmarked when week by week opens again, so one tap removes it. */
    @Test
    public void bookmarkedWeekStaysBookmarkedOnReopen() {
        Helper.savePregnencyWeek(app(), 7);
        // The first tap saves the week under the id "week-7".
        currentWeekPage("In week 7").findViewById(R.id.btn_article_bookmark).performClick();
        DBAdapter db = new DBAdapter(app()).open();
        assertEquals("[week-7]", db.getSavedBookMarksIDs().toString());
        // A new screen reads the saved bookmark, so this single tap removes it and leaves the
        // saved id list empty.
        currentWeekPage("In week 7").findViewById(R.id.btn_article_bookmark).performClick();
        assertTrue(db.getSavedBookMarksIDs().isEmpty());
        db.close();
    }

    /** Current trimester open and current week highlighted; headers act as an accordion; a tap stores the week and closes. */
    @Test
    public void selectWeekShowsTrimesterAccordionAndStoresTappedWeek() {
        // Week 20 falls in the second trimester, so only that container starts open and week20
        // gets the green background.
        Helper.savePregnencyWeek(app(), 20);
        SelectWeekActivity select = Robolectric.buildActivity(SelectWeekActivity.class).setup().get();
        View first = select.findViewById(R.id.first_trimester_week_container);
        View second = select.findViewById(R.id.second_trimester_week_container);
        View third = select.findViewById(R.id.third_trimester_week_container);
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(View.GONE, third.getVisibility());
        int green = select.getResources().getColor(R.color.green);
        assertEquals(green, ((ColorDrawable) select.findViewById(R.id.week20).getBackground()).getColor());

        // Opening the third header closes the second. Tapping it again closes it too, leaving none
        // open, and then layout1 opens the first.
        select.findViewById(R.id.layout3).performClick();
        assertEquals(View.GONE, second.getVisibility());
        assertEquals(View.VISIBLE, third.getVisibility());
        select.findViewById(R.id.layout3).performClick();
        assertEquals(View.GONE, third.getVisibility());
        select.findViewById(R.id.layout1).performClick();
        assertEquals(View.VISIBLE, first.getVisibility());

        // Tapping week5 writes 5 to WEEK_SELECTION, the value PregWBWActivity acts on at its next
        // resume, and closes the chooser.
        select.findViewById(R.id.week5).performClick();
        assertEquals(5, Helper.getIntValueFromPrefs(select, Constant.WEEK_SELECTION));
        assertTrue(select.isFinishing());
    }
}
