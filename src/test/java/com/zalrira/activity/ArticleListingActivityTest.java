/*
 * Tests the category article listing under Robolectric. setUp fetches the home feed and parses its
 * top navigation into categories. open() looks one up by name and builds ArticleListingActivity
 * with it as the "Categorydata" extra. One test follows the paging (ten rows, then four more after
 * scrolling to the tenth) and the sub-category dropdown into TabActivity. The other covers a
 * category that yields no articles and a device with no active network.
 */
package com.zalrira.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belvovex.zalrira.android.activity.R;
import com.models.Category;
import com.utils.AppTestSupport;
import com.utils.Constant;
import com.utils.JSONParser;
import com.utils.WebService;

import org.json.JSONObject;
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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleListingActivityTest {

    /**
     * Feed whose root.navigation.top_nav array supplies every category that open() can find.
     */
    private static final String HOME_FEED =
            "https://feeds.example/appsFeed/Resources/health/json/pregapp/homepage-old-en_US.json";

    private ArrayList<Category> categories;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetAppState();
        AppTestSupport.awaitServer();
        // Fetched once per test with an empty POST body, only after AppTestSupport.awaitServer has
        // returned; the category list is rebuilt from it each time.
        JSONObject feed = new JSONObject(WebService.POST(HOME_FEED, ""));
        categories = new JSONParser().ParseNavCategory(feed.getJSONObject("root").getJSONObject("navigation")
                .getJSONArray("top_nav"), app());
    }

    /**
     * Matching is by exact, case-sensitive name, and setup() runs create, start and resume. An
     * unknown name fails the test with an AssertionError instead of returning null.
     */
    private ArticleListingActivity open(String name) {
        for (Category c : categories) {
            if (c.getName().equals(name)) {
                return Robolectric.buildActivity(ArticleListingActivity.class,
                        new Intent(app(), ArticleListingActivity.class).putExtra("Categorydata", c)).setup().get();
            }
        }
        throw new AssertionError("no category " + name);
    }

    /**
     * Asks the adapter for a fresh row with no convert view, so it reads the title bound at that
     * position even when that row is not laid out on screen.
     */
    private static String title(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_article_title))
                .getText().toString();
    }

    private static String latestAlert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void firstTenThenTheNextOnScrollAndTheSubCategoryDropdown() {
        ArticleListingActivity a = open("Pregnancy");
        open("Fitness"); // another category's listing: this screen still pages its own
        ListView list = (ListView) a.findViewById(R.id.list_latest_article);
        // The first page arrives asynchronously, so the looper is run until an adapter is attached
        // before anything is counted.
        idleUntil("first page", () -> list.getAdapter() != null);
        // 0/10: the first ten articles of the category, in order.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("Pregnancy Article 1", title(list, 0));
        assertEquals("Pregnancy Article 10", title(list, 9));

        // Scrolling to the end asks 10/20: the remaining four arrive after the tenth.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil("second page", () -> list.getAdapter().getCount() == 14);
        assertEquals("Pregnancy Article 11", title(list, 10));
        assertEquals("Pregnancy Article 14", title(list, 13));

        Button dropdown = (Button) a.findViewById(R.id.btn_select_subcategory);
        assertEquals(android.view.View.VISIBLE, dropdown.getVisibility());
        // Item 1 of the dropdown is the second sub-category. Choosing it both relabels the button
        // and starts TabActivity with that sub-category's path and title as extras.
        dropdown.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Second Trimester", dropdown.getText().toString());
        Intent tabs = shadowOf(a).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), tabs.getComponent().getClassName());
        assertEquals("/appsFeed/article/pregnancy/second-trimester.html", tabs.getStringExtra("subcategory_id"));
        assertEquals("Second Trimester", tabs.getStringExtra("actionbar_title"));
    }

    @Test
    public void emptyCategoryAlertsAndOfflineAsksForInternet() {
        ArticleListingActivity a = open("Fitness");
        // ProgressDialog is a subclass of AlertDialog, so it is excluded here; otherwise the
        // loading dialog would end the wait before the real answer appears.
        idleUntil("answer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertEquals(Constant.ALERT_MSG, latestAlert());
        assertNull(((ListView) a.findViewById(R.id.list_latest_article)).getAdapter());
        assertEquals(android.view.View.GONE, a.findViewById(R.id.btn_select_subcategory).getVisibility());

        // Clears the recorded alerts so latestAlert below can only return the one raised by the
        // offline open.
        ShadowAlertDialog.reset();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the Pregnancy listing gets no adapter and shows NO_INTERNET
        // instead of loading articles.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(((ListView) open("Pregnancy").findViewById(R.id.list_latest_article)).getAdapter());
        assertEquals(Constant.NO_INTERNET, latestAlert());
    }
}
