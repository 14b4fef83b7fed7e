/*
 * Robolectric test that fills the shared category list from the stub server's home feed, hosts
 * CategoryListfragment in a bare activity, and checks its grid. It checks the number of cells, the
 * label of each cell (recycled cells included), and the listing screen a tap starts. setUp has to
 * store the list before the fragment is added, because the fragment shows whatever list the parser
 * left in the singleton. Each tap also writes Constant.showInternalADS from the tapped category's
 * ads flag.
 */
package com.zalnevan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belvovex.zalrira.android.activity.R;
import com.models.Category;
import com.utils.AppTestSupport;
import com.utils.CategoryListSingleton;
import com.utils.Constant;
import com.utils.JSONParser;
import com.utils.WebService;
import com.zalrira.activity.ArticleListingActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.utils.AppTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryListfragmentTest {

    @Before
    public void setUp() throws Exception {
        // Resetting first keeps a category list or static flag left by another test from leaking
        // in, and the server has to be up before the feed is posted for.
        AppTestSupport.resetAppState();
        AppTestSupport.awaitServer();
        // The stored categories: those of the stub's home feed, as the home screen keeps them.
        JSONObject feed = new JSONObject(WebService.POST(
                "https://feeds.example/appsFeed/Resources/health/json/pregapp/homepage-old-en_US.json", ""));
        // Parsing top_nav with the application context is what stores the twelve categories that
        // the fragment later shows.
        new JSONParser().ParseNavCategory(feed.getJSONObject("root").getJSONObject("navigation")
                .getJSONArray("top_nav"), app());
    }

    /**
     * Builds the cell for the position and clicks it through the grid, so the fragment's item
     * listener runs, then returns the intent that the click started (null if none).
     */
    private static Intent tap(Activity host, GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, position);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void gridOfStoredCategoriesOpensTheTappedListing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new CategoryListfragment()).commit();
        // Idling the main looper runs the committed transaction, so the fragment's views exist
        // before findViewById.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) host.findViewById(R.id.gv_category_list);
        assertEquals(12, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(2, null, grid);
        assertEquals("Week by Week", ((TextView) cell.findViewById(R.id.tv_category_name)).getText().toString());
        // A recycled cell shows the category of its new position.
        assertEquals("Fitness", ((TextView) grid.getAdapter().getView(5, cell, grid)
                .findViewById(R.id.tv_category_name)).getText().toString());

        // Setting the flag to true before the tap proves that the tap itself cleared it, rather
        // than the flag simply keeping a false default.
        Constant.showInternalADS = true;
        Intent listing = tap(host, grid, 3);
        assertEquals(ArticleListingActivity.class.getName(), listing.getComponent().getClassName());
        assertEquals("Pregnancy", ((Category) listing.getSerializableExtra("Categorydata")).getName());
        assertFalse(Constant.showInternalADS);

        // A category flagged "yes" turns the internal ads on for the screen it opens.
        CategoryListSingleton.getInstance().getCategoryList().get(5).setInternalADS("Yes");
        // The stored Category object is edited in place after the grid was built, and the tap
        // still picks up the new flag, so the flag is read from the list at click time.
        assertEquals("Fitness", ((Category) tap(host, grid, 5).getSerializableExtra("Categorydata")).getName());
        assertTrue(Constant.showInternalADS);
    }
}
