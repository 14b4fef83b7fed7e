/*
 * Robolectric tests of the full menu, reached in two ways: from HomeActivity's menu button as a
 * fragment tagged "menu", and as FullMenuActivity started on its own. Both show a two-column grid
 * of the twelve categories from the home feed. openMenuFromHome waits until the home screen's own
 * fetch has stored those twelve before it clicks. tap clicks a row's view and takes the next
 * intent Robolectric recorded, so each row is checked by the activity it starts and by that
 * intent's action, data or extras. Closing brings HomeFragment back into the fragment container,
 * or finishes the menu activity.
 */
package com.zalnevan;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belvovex.zalrira.android.activity.R;
import com.models.Category;
import com.utils.AppTestSupport;
import com.utils.CategoryListSingleton;
import com.utils.Constant;
import com.utils.JSONParser;
import com.utils.WebService;
import com.zalrira.activity.ArticleListingActivity;
import com.zalrira.activity.BookMarksActivity;
import com.zalrira.activity.FullMenuActivity;
import com.zalrira.activity.HealthAtoZActivity;
import com.zalrira.activity.HomeActivity;
import com.zalrira.activity.PregWBWActivity;
import com.zalrira.activity.TabActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.utils.AppTestSupport.app;
import static com.utils.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FullMenuTest {

    /**
     * Stub-server feed, parsed directly by the test that opens FullMenuActivity without going
     * through home.
     */
    private static final String HOME_FEED =
            "https://feeds.example/appsFeed/Resources/health/json/pregapp/homepage-old-en_US.json";

    @Before
    public void setUp() {
        // Clearing the category singleton matters here: otherwise the wait in openMenuFromHome
        // could pass on a list left over from another test.
        AppTestSupport.resetAppState();
    }

    /** Home with its feed loaded, the "menu" button tapped: the menu fragment's grid. */
    private GridView openMenuFromHome(HomeActivity home) {
        // Polls until the list holds exactly twelve, the count the stub feed yields, so the menu
        // is never built from an empty or partial list.
        idleUntil("categories", () -> CategoryListSingleton.getInstance().getCategoryList() != null
                && CategoryListSingleton.getInstance().getCategoryList().size() == 12);
        home.findViewById(R.id.tv_view_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment menu = home.getFragmentManager().findFragmentByTag("menu");
        assertTrue(menu instanceof FullMenuFragment);
        // The grid is looked up in the fragment's own view rather than in the activity's.
        return (GridView) menu.getView().findViewById(R.id.listview_menu);
    }

    private static Intent tap(HomeActivity home, GridView grid, int row) {
        // Clicks the row view itself rather than using performItemClick, so an intent is only
        // started if each row carries its own click listener.
        grid.getAdapter().getView(row, null, grid).performClick();
        // getNextStartedActivity consumes the recorded intent, so each tap sees only the one its
        // own click started.
        return shadowOf(home).getNextStartedActivity();
    }

    private static String target(Intent i) {
        return i.getComponent().getClassName();
    }

    @Test
    public void homeMenuShowsTheFeedCategoriesAndClosesBackToHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView grid = openMenuFromHome(home);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(12, adapter.getCount());
        assertEquals(2, grid.getNumColumns());
        assertEquals("Pregnancy", ((TextView) adapter.getView(3, null, grid).findViewById(R.id.tv_menu_row))
                .getText().toString());

        home.findViewById(R.id.close_menu_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getFragmentManager().findFragmentByTag("menu"));
        // Closing removes the "menu" fragment and leaves HomeFragment in fragment_place.
        assertTrue(home.getFragmentManager().findFragmentById(R.id.fragment_place) instanceof HomeFragment);
    }

    @Test
    public void eachRowGoesWhereItsPositionAndActionSay() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView grid = openMenuFromHome(home);

        // Rows 0 to 2 and row 11 go to fixed screens by position, and rows 1 and 11 both open
        // bookmarks.
        assertEquals(HealthAtoZActivity.class.getName(), target(tap(home, grid, 0)));
        assertEquals(BookMarksActivity.class.getName(), target(tap(home, grid, 1)));
        assertEquals(PregWBWActivity.class.getName(), target(tap(home, grid, 2)));
        assertEquals(BookMarksActivity.class.getName(), target(tap(home, grid, 11)));

        // Row 4 opens tabs with the category's link and name as string extras, whereas row 5 opens
        // the listing with the whole Category serialized.
        Intent tabs = tap(home, grid, 4);
        assertEquals(TabActivity.class.getName(), target(tabs));
        assertEquals("/appsFeed/article/baby-care.html", tabs.getStringExtra("subcategory_id"));
        assertEquals("Baby Care", tabs.getStringExtra("actionbar_title"));
        Intent listing = tap(home, grid, 5);
        assertEquals(ArticleListingActivity.class.getName(), target(listing));
        assertEquals("Fitness", ((Category) listing.getSerializableExtra("Categorydata")).getName());

        String[] links = {"http://www.healthsite.example/pregnancy",
                "market://details?id=com.belvovex.zalrira.android.activity", "https://www.facebook.com/healthsite.example"};
        // Rows 6 to 8 each open a link with ACTION_VIEW, and row - 6 picks the expected link: row
        // 7, for example, expects links[1], the market link.
        for (int row = 6; row <= 8; row++) {
            Intent view = tap(home, grid, row);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(links[row - 6], view.getDataString());
        }

        // Row 9 starts a send intent whose first recipient is the questions address.
        Intent mail = tap(home, grid, 9);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("questions@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Row 10 wraps its send intent in a chooser, so the shared text is read from EXTRA_INTENT
        // and must end with the store URL.
        Intent share = tap(home, grid, 10);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Constant.APP_GOOGLE_PLAY_URL));
    }

    @Test
    public void menuScreenListsTheCategoriesAndItsCloseButtonFinishes() throws Exception {
        // FullMenuActivity is started without home, so this test parses the feed itself to fill
        // the category list first.
        AppTestSupport.awaitServer();
        JSONObject feed = new JSONObject(WebService.POST(HOME_FEED, ""));
        new JSONParser().ParseNavCategory(feed.getJSONObject("root").getJSONObject("navigation")
                .getJSONArray("top_nav"), app());

        FullMenuActivity menu = Robolectric.buildActivity(FullMenuActivity.class).setup().get();
        GridView grid = (GridView) menu.findViewById(R.id.listview_menu);
        assertEquals(12, grid.getAdapter().getCount());
        assertEquals("Health A-Z", ((TextView) grid.getAdapter().getView(0, null, grid)
                .findViewById(R.id.tv_menu_row)).getText().toString());

        // The close button sits in the action bar's custom view, not in the activity layout.
        menu.getActionBar().getCustomView().findViewById(R.id.closeMenu).performClick();
        assertTrue(menu.isFinishing());
    }
}
