/*
 * Robolectric tests of ArticleDetailsActivity, a pager of article pages. setUp parses the stub
 * server's ten latest articles into LatestArticleSingleton, which the activity reads when opened
 * at a page position; in notification mode it instead fetches a single article by type and id. The
 * tests cover a page's recommendations, read more and its slides with collapse, sharing, bookmarks
 * stored through DBAdapter with a limit of fifty, the way back to home after a notification, and
 * behaviour while offline.
 */
package com.zalrira.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvovex.zalrira.android.activity.R;
import com.models.ArticleITEM;
import com.utils.AppTestSupport;
import com.utils.Constant;
import com.utils.DBAdapter;
import com.utils.JSONParser;
import com.utils.LatestArticleSingleton;
import com.utils.WebService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static com.utils.AppTestSupport.app;
import static com.utils.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailsActivityTest {

    private static final String LATEST =
            "https://feeds.example/appsFeed/Resources/health/json/pregapp/latest-articles-en_US.json";

    @Before
    public void setUp() {
        AppTestSupport.resetAppState();
        // The image base is a static field shared across tests, so it is set again before each
        // one.
        Constant.URL_IMAGE = "http://img.healthsite.example";
        AppTestSupport.awaitServer();
        // The list the home screen keeps for the details screen: the stub's ten latest articles.
        LatestArticleSingleton.getInstance().setLatestArticleArray(
                new JSONParser().ParseLatestArticle(WebService.POST(LATEST, ""), app()));
    }

    private ArticleDetailsActivity open(Intent intent) {
        return Robolectric.buildActivity(ArticleDetailsActivity.class, intent).setup().get();
    }

    private ArticleDetailsActivity openAt(int position) {
        // The key "pagePostion" is spelled exactly as the activity reads it; any other spelling
        // would open on the default page.
        return open(new Intent(app(), ArticleDetailsActivity.class).putExtra("pagePostion", position)
                .putExtra("actionbar_title", "Latest").putExtra("from_screen", "latest"));
    }

    private static View page(ArticleDetailsActivity a, int position) {
        // Only pages the pager has built carry a "myview" tag, so asking for one that is not built
        // fails here with its position named.
        View v = a.findViewById(R.id.viewpager_article_detail).findViewWithTag("myview" + position);
        assertTrue("page " + position + " shown", v != null);
        return v;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String latestAlert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert has been shown yet, so a check can tell "no alert" from a
        // wrong message.
        return d == null ? null : shadowOf(d).getMessage().toString();
    }

    @Test
    public void pagesReadMoreCollapseRecommendationsAndShare() {
        ArticleDetailsActivity a = openAt(1);
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager_article_detail);
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        View p = page(a, 1);
        assertEquals("Latest Article 2", text(p, R.id.tv_article_title));

        GridView grid = (GridView) p.findViewById(R.id.gridView);
        // Recommendations load asynchronously; the wait ends once the grid's adapter holds its
        // four items.
        idleUntil("recommendations", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        assertEquals(View.VISIBLE, p.findViewById(R.id.gridContainer).getVisibility());
        View rec = grid.getAdapter().getView(0, null, grid);
        assertEquals("Latest Article 1", ((TextView) rec.findViewById(R.id.grid_item_name)).getText().toString());
        // A recommendation opens its article's web page with ACTION_VIEW rather than another
        // details page.
        rec.performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.healthsite.example/pregnancy/latest-1.html", web.getDataString());

        View content = p.findViewById(R.id.tv_read_more_content);
        p.findViewById(R.id.tv_read_more_test).performClick();
        // The full text loads asynchronously, and the read-more link is hidden once the text
        // shows.
        idleUntil("read more", () -> content.getVisibility() == View.VISIBLE);
        assertTrue(text(p, R.id.tv_read_more_content).contains("This is the full text of Latest Article 2."));
        assertEquals(View.GONE, p.findViewById(R.id.tv_read_more_test).getVisibility());
        // Collapse reverses read more: the content and the collapse button are hidden, and the
        // link comes back.
        p.findViewById(R.id.btn_collapse).performClick();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.btn_collapse).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.tv_read_more_test).getVisibility());

        pager.setCurrentItem(3);
        // Idling lets the pager build page 3 before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Latest Article 4", text(page(a, 3), R.id.tv_article_title));
        page(a, 3).findViewById(R.id.btn_article_detail_share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text starts with the title followed by a newline, and contains the article's
        // URL.
        assertTrue(shared, shared.startsWith("Latest Article 4\n"));
        assertTrue(shared, shared.contains("http://www.healthsite.example/pregnancy/latest-4.html"));
    }

    @Test
    public void bookmarkTogglesTheRowAndStopsAtFifty() {
        View bookmark = page(openAt(0), 0).findViewById(R.id.btn_article_bookmark);
        // The first click saves the article and the second removes it, so the button toggles one
        // database row.
        bookmark.performClick();
        assertEquals("[latest-1]", savedIds().toString());
        bookmark.performClick();
        assertTrue(savedIds().isEmpty());

        DBAdapter db = new DBAdapter(app());
        db.open();
        // Fifty rows are written straight into the database, filling the limit without going
        // through the screen.
        for (int i = 0; i < 50; i++) {
            ArticleITEM item = new ArticleITEM();
            item.setID("saved-" + i);
            db.insertBookMarkArticle(item);
        }
        db.close();
        // A new activity is opened, so the bookmark state is read from a database that already
        // holds fifty rows.
        page(openAt(0), 0).findViewById(R.id.btn_article_bookmark).performClick();
        assertEquals("You exceed the limit of Bookmark", latestAlert());
        assertEquals(50, savedIds().size());
        // The fifty-first bookmark is refused with an alert, and the count stays at fifty.
        assertFalse(savedIds().contains("latest-1"));
    }

    private static ArrayList<String> savedIds() {
        // The database is opened and closed on each call, so every read sees the rows the screen
        // has written.
        DBAdapter db = new DBAdapter(app());
        db.open();
        ArrayList<String> ids = db.getSavedBookMarksIDs();
        db.close();
        return ids;
    }

    @Test
    public void viewAllAddsTheSlidesAfterTheFirstAndCollapses() {
        View p = page(openAt(2), 2);
        // Article 3 is a slideshow: it offers view all instead of read more.
        assertEquals(View.GONE, p.findViewById(R.id.tv_read_more_test).getVisibility());
        View viewAll = p.findViewById(R.id.tv_view_all);
        assertEquals(View.VISIBLE, viewAll.getVisibility());
        LinearLayout rows = (LinearLayout) p.findViewById(R.id.listview_slideshow);
        viewAll.performClick();
        idleUntil("slides", () -> rows.getVisibility() == View.VISIBLE);
        // Three rows hold the slides after the first, so the first row shows slide 2.
        assertEquals(3, rows.getChildCount());
        assertEquals("Slide 2 of Latest Article 3", ((TextView) rows.getChildAt(0)
                .findViewById(R.id.tv_slideshow_sub_title)).getText().toString());
        assertEquals(View.GONE, viewAll.getVisibility());
        p.findViewById(R.id.btn_collapse).performClick();
        assertEquals(View.GONE, rows.getVisibility());
        assertEquals(View.VISIBLE, viewAll.getVisibility());

        // View all again after Collapse lists each slide once.
        viewAll.performClick();
        idleUntil("slides again", () -> rows.getVisibility() == View.VISIBLE);
        assertEquals(3, rows.getChildCount());
    }

    @Test
    public void notificationModeFetchesTheArticleByTypeAndId() {
        // Clearing the list means only the notification fetch can fill the pager.
        LatestArticleSingleton.getInstance().setLatestArticleArray(null);
        ArticleDetailsActivity a = open(notification("article", "pregnancy-article-3"));
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager_article_detail);
        idleUntil("notification article", () -> pager.getAdapter() != null);
        // Notification mode shows a single page, the fetched article.
        assertEquals(1, pager.getAdapter().getCount());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Pregnancy Article 3", text(page(a, 0), R.id.tv_article_title));

        // In notification mode Back starts home with FLAG_ACTIVITY_CLEAR_TOP instead of only
        // finishing.
        a.onBackPressed();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // An unknown id answers 404: the pager stays empty.
        ArticleDetailsActivity missing = open(notification("article", "no-such-id"));
        // The wait ends when the loading dialog closes, which marks the 404 answer as handled.
        idleUntil("404 answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(((ViewPager) missing.findViewById(R.id.viewpager_article_detail)).getAdapter());
    }

    private static Intent notification(String type, String id) {
        return new Intent(app(), ArticleDetailsActivity.class).putExtra("isfromNotification", true)
                .putExtra("type", type).putExtra("data", id);
    }

    @Test
    public void offlinePageHidesRecommendationsAndReadMoreAsksForInternet() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the page is built in offline mode.
        shadowOf(cm).setActiveNetworkInfo(null);

        View p = page(openAt(0), 0);
        // Offline, both the recommendation grid and its heading are hidden.
        assertEquals(View.GONE, p.findViewById(R.id.gridContainer).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.taboolaHeadingContainer).getVisibility());
        p.findViewById(R.id.tv_read_more_test).performClick();
        // Read more shows the NO_INTERNET alert and leaves the content hidden.
        assertEquals(Constant.NO_INTERNET, latestAlert());
        assertEquals(View.GONE, p.findViewById(R.id.tv_read_more_content).getVisibility());
    }
}
