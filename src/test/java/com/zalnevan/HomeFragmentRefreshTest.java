/*
 * Robolectric tests of how HomeActivity decides, each time it starts or resumes, whether to fetch
 * the home feed, latest articles and week article from the stub server or read them from cache
 * files in the app's files directory. The two sources are told apart by rewriting known strings in
 * those files (markCache) and checking which text appears. The decision rests on shared state: the
 * time stored under Constant.HRS_24, the REFRESH_ACTIVITY and REFRESH_CURRENT_WEEK_ARTICLE prefs,
 * and the static HomeActivity.REFRESH_ARTICLE. Further tests edit the pregnancy week through
 * LoginActivity, follow it into week by week and the newborn tips card, and check that a refetch
 * leaves lists already on screen intact.
 */
package com.zalnevan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvovex.zalrira.android.activity.R;
import com.utils.AppTestSupport;
import com.utils.CategoryListSingleton;
import com.utils.Constant;
import com.utils.Helper;
import com.zalrira.activity.ArticleDetailsActivity;
import com.zalrira.activity.HomeActivity;
import com.zalrira.activity.LoginActivity;
import com.zalrira.activity.PregWBWActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentRefreshTest {

    private Context app;

    @Before
    public void setUp() {
        AppTestSupport.resetAppState();
        app = AppTestSupport.app();
        // Week 20 is saved before any home is built, so by default the week card shows week 20
        // content.
        Helper.savePregnencyWeek(app, 20);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String category(HomeActivity home) {
        return text(home.getWindow().getDecorView(), R.id.textview_1);
    }

    private static String weekCard(HomeActivity home) {
        return text(home.getWindow().getDecorView(), R.id.tv_week_details);
    }

    private static String firstLatest(HomeActivity home) {
        // The first latest-article page is tagged "0". The helper returns "" while the pager has
        // not built that page yet, so idleUntil can poll it without failing on null.
        View page = home.findViewById(R.id.viewpager_article).findViewWithTag("0");
        return page == null ? "" : text(page, R.id.tv_article_title);
    }

    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Rewrites a cache file so that what is read from it can be told from what the server sends. */
    private void mark(String file, String from, String to) throws Exception {
        // The file must already exist, written by an earlier fetch; otherwise readAllBytes throws.
        File f = new File(app.getFilesDir(), file);
        String s = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        Files.write(f.toPath(), s.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    private void markCache() throws Exception {
        // Each replacement puts in a string that only the cache can then hold: "Health A-Z"
        // becomes "Cached A-Z", so seeing "Cached A-Z" proves the file was read.
        mark(Constant.HOME_CATEGORY_FILE, "Health A-Z", "Cached A-Z");
        mark(Constant.LATEST_ARTICLE_FILE, "Latest Article", "Cached Article");
        mark(Constant.CURRENT_WEEK_FILE, "In week 20", "Cached week 20");
    }

    /** onResume: a stale or flagged feed is fetched whole; a fresh cache is read, only flagged pieces fetched. */
    @Test
    public void resumeRefreshDecisions() throws Exception {
        HomeActivity first = home();
        AppTestSupport.idleUntil("first fetch", () -> category(first).equals("Health A-Z"));
        // The first fetch stores its time. Later checks that this value is unchanged prove that no
        // whole-feed fetch happened in between.
        long fetchedAt = Helper.getLongValueFromPrefs(app, Constant.HRS_24);
        assertTrue(fetchedAt > 0);

        // Cached and fresh, nothing flagged: everything comes from the files, no fetch.
        markCache();
        // The flag is static and read when home starts, so it has to be set before home() builds
        // the next activity.
        HomeActivity.REFRESH_ARTICLE = false;
        HomeActivity cached = home();
        // A fixed wait, because there is no change to poll for: the cached text must still be
        // showing once the time has passed.
        AppTestSupport.idleFor(300);
        assertEquals("Cached A-Z", category(cached));
        assertEquals("Cached Article 1", firstLatest(cached));
        assertTrue(weekCard(cached).startsWith("Cached week 20"));
        assertEquals(fetchedAt, (long) Helper.getLongValueFromPrefs(app, Constant.HRS_24));

        // Latest articles and week article flagged: those two are fetched, the feed is still read.
        HomeActivity.REFRESH_ARTICLE = true;
        // The value 1 flags the week article for refetching on the next start.
        Helper.saveIntValueInPrefs(app, Constant.REFRESH_CURRENT_WEEK_ARTICLE, 1);
        HomeActivity pieces = home();
        AppTestSupport.idleUntil("flagged pieces", () -> firstLatest(pieces).equals("Latest Article 1")
                && weekCard(pieces).startsWith("In week 20"));
        // The category still reads "Cached A-Z", so the feed came from its file even though the
        // two flagged pieces came from the server.
        assertEquals("Cached A-Z", category(pieces));
        assertEquals(fetchedAt, (long) Helper.getLongValueFromPrefs(app, Constant.HRS_24));

        // A day-old feed is fetched whole again.
        Helper.setLongValueinPrefs(app, Constant.HRS_24, System.currentTimeMillis() - 25 * 3600 * 1000L);
        HomeActivity stale = home();
        AppTestSupport.idleUntil("stale refetch", () -> category(stale).equals("Health A-Z"));
        // The fetch stores a fresh time, so the value can only stay the same or grow.
        assertTrue(Helper.getLongValueFromPrefs(app, Constant.HRS_24) >= fetchedAt);

        // A flagged feed is fetched whole even when fresh.
        markCache();
        // markCache runs again because the stale refetch rewrote the files with server text;
        // REFRESH_ACTIVITY then forces a whole fetch despite a fresh time.
        Helper.setBooleanValueinPrefs(app, Constant.REFRESH_ACTIVITY, true);
        HomeActivity flagged = home();
        AppTestSupport.idleUntil("flagged refetch", () -> category(flagged).equals("Health A-Z"));
        // The flag is cleared once acted on, so the next resume reads the cache again.
        assertEquals(false, Helper.getBooleanValueFromPrefs(app, Constant.REFRESH_ACTIVITY));
    }

    /** Offline: the "No Internet" alert, then the cached feed, latest articles and week article. */
    @Test
    public void offlineShowsAlertAndCache() throws Exception {
        HomeActivity first = home();
        AppTestSupport.idleUntil("first fetch", () -> category(first).equals("Health A-Z"));
        markCache();

        // A null active network makes the app treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomeActivity offline = home();
        // No idling is needed: the alert and the cached content are both in place by the time
        // setup returns.
        assertEquals("No Internet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("Cached A-Z", category(offline));
        assertEquals("Cached Article 1", firstLatest(offline));
        assertTrue(weekCard(offline).startsWith("Cached week 20"));
    }

    /** Edits the week from home: LoginActivity from the edit button, the spinner position saved. */
    private void editWeek(ActivityController<HomeActivity> controller, int position) {
        HomeActivity home = controller.get();
        home.findViewById(R.id.edit_week).performClick();
        // Home is paused before LoginActivity is built, and resumed after Save, so home's onResume
        // runs and reloads the week card.
        controller.pause();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((Spinner) login.findViewById(R.id.preg_week_spinner)).setSelection(position);
        login.findViewById(R.id.save_btn).performClick();
        assertTrue(login.isFinishing());
        controller.resume();
    }

    /** Opens week by week from the full menu (row 2) and returns its pager. */
    private ViewPager weekByWeekFromMenu(HomeActivity home) {
        home.findViewById(R.id.tv_view_menu).performClick();
        // A short idle lets the menu fragment attach before its grid is looked up.
        AppTestSupport.idleFor(50);
        GridView grid = (GridView) home.findViewById(R.id.listview_menu);
        grid.getAdapter().getView(2, null, grid).performClick();
        // Built from the intent home started, so the extras home set reach the week-by-week
        // screen.
        PregWBWActivity weeks = Robolectric.buildActivity(PregWBWActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) weeks.findViewById(R.id.viewpager_article);
        AppTestSupport.idleUntil("week pager", () -> pager.getAdapter() != null);
        // Closing the menu afterwards lets later waits read the home card again.
        home.findViewById(R.id.close_menu_button).performClick();
        return pager;
    }

    private static String weekTitle(ViewPager pager) {
        // Pages are tagged "myview" plus their index, so this reads the page the pager is on.
        return text(pager.findViewWithTag("myview" + pager.getCurrentItem()), R.id.tv_article_title);
    }

    /**
     * After the week is edited from home (here from newborn care, whose tips are then
     * cached), week by week opens on it, week 42 included; back in newborn mode on week 1.
     */
    @Test
    public void editedWeekOpensWeekByWeekOnIt() {
        // Week 43 is newborn care, so the first card home shows is a parenting tip.
        Helper.savePregnencyWeek(app, 43);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        AppTestSupport.idleUntil("first fetch", () -> weekCard(home).startsWith("Parenting Tip 1"));

        editWeek(controller, 42);
        AppTestSupport.idleUntil("week 42 card", () -> weekCard(home).startsWith("In week 42"));
        assertEquals("42", text(home.getWindow().getDecorView(), R.id.tv_preg_week));
        ViewPager pager = weekByWeekFromMenu(home);
        // Pager indexes start at 0, so week 42 sits at item 41.
        assertEquals(41, pager.getCurrentItem());
        assertEquals("Week 42: Your Pregnancy This Week", weekTitle(pager));
        AppTestSupport.idleUntil("home again", () -> weekCard(home).startsWith("In week 42"));

        editWeek(controller, 43);
        AppTestSupport.idleUntil("tips card", () -> weekCard(home).startsWith("Parenting Tip 1"));
        pager = weekByWeekFromMenu(home);
        // In newborn mode, week by week opens on its first page, week 1.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Week 1: Your Pregnancy This Week", weekTitle(pager));
    }

    /** Week 20 edited to newborn care from home; the tips card then opens the tips. */
    @Test
    public void newbornCardAfterEditOpensTheTips() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        AppTestSupport.idleUntil("first fetch", () -> weekCard(home).startsWith("In week 20"));
        editWeek(controller, 43);
        AppTestSupport.idleUntil("tips card", () -> weekCard(home).startsWith("Parenting Tip 1"));
        // Clicking the card while in newborn mode opens ArticleDetailsActivity with the tips
        // rather than a week article.
        home.findViewById(R.id.pregWBWLayout).performClick();
        ArticleDetailsActivity details = Robolectric.buildActivity(ArticleDetailsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        View page = details.findViewById(R.id.viewpager_article_detail).findViewWithTag("myview0");
        assertEquals("Parenting Tip 1", text(page, R.id.tv_article_title));
    }

    /** A full refetch replaces the lists; those the pager and the menu hold stay whole meanwhile. */
    @Test
    public void refetchLeavesTheShownListsWhole() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        AppTestSupport.idleUntil("first fetch", () -> firstLatest(home).equals("Latest Article 1"));
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager_article);
        PagerAdapter shown = pager.getAdapter();
        // References to the adapter and the category list are kept from before the refetch, so
        // they can be checked after the new ones replace them.
        List<?> categories = CategoryListSingleton.getInstance().getCategoryList();
        int tiles = categories.size();
        Helper.setBooleanValueinPrefs(app, Constant.REFRESH_ACTIVITY, true);
        // Pausing and resuming with REFRESH_ACTIVITY set runs onResume into a whole refetch.
        controller.pause().resume();
        AppTestSupport.idleUntil("refetch", () -> pager.getAdapter() != shown);
        // The old adapter still counts ten pages and the old list keeps its size, so the refetch
        // builds new lists instead of emptying the ones in use.
        assertEquals(10, shown.getCount());
        assertEquals(tiles, categories.size());
    }
}
