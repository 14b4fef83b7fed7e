/*
 * Follows the Health A-Z path from the home dictionary tile to an article's details. Each screen
 * is built from the intent its predecessor started, and each wait polls the looper until an
 * adapter is attached. The side index holds one child per letter, and tapping one moves the topic
 * list's selection. A topic click carries its link in "pageUrl" to HealthAtoZ_List_Activity. An
 * article row click opens the details pager at that article, with the topic name as title.
 */
package com.zalrira.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvovex.zalrira.android.activity.R;
import com.utils.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.utils.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthAtoZActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.resetAppState();
    }

    /** Home dictionary tile → topics of the first category's link → letter index → topic articles → details. */
    @Test
    public void dictionaryTileOpensTopicsThenTopicArticlesThenDetails() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView tile = home.findViewById(R.id.textview_1);
        // Waiting for the tile to read "Health A-Z" holds back the click until the home feed has
        // been applied.
        idleUntil("the home feed", () -> "Health A-Z".contentEquals(tile.getText()));
        home.findViewById(R.id.healthDictionaryLayout).performClick();
        Intent toTopics = shadowOf(home).getNextStartedActivity();
        assertEquals(HealthAtoZActivity.class.getName(), toTopics.getComponent().getClassName());

        HealthAtoZActivity topics = Robolectric.buildActivity(HealthAtoZActivity.class, toTopics).setup().get();
        ListView list = topics.findViewById(R.id.list_article);
        idleUntil("the topic list", () -> list.getAdapter() != null);
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("Anaemia", list.getAdapter().getItem(0));

        LinearLayout index = topics.findViewById(R.id.side_index);
        // There is one index child per letter from a to z, so a letter's child sits at the letter
        // minus 'a': 's' is 18 and 'z' is 25.
        assertEquals(26, index.getChildCount());
        index.getChildAt('s' - 'a').performClick();
        // Tapping 's' selects position 6, where the test data's first topic starting with that
        // letter sits.
        assertEquals(6, list.getSelectedItemPosition());
        index.getChildAt('z' - 'a').performClick();
        assertEquals("no topic with z: the list stays", 6, list.getSelectedItemPosition());

        // Passes a null view, with position and id both 5. The sixth topic's link is sent as the
        // "pageUrl" extra.
        list.performItemClick(null, 5, 5);
        Intent toArticles = shadowOf(topics).getNextStartedActivity();
        assertEquals("/appsFeed/atoz/morning-sickness.html", toArticles.getStringExtra("pageUrl"));
        HealthAtoZ_List_Activity articles = Robolectric.buildActivity(HealthAtoZ_List_Activity.class, toArticles).setup().get();
        ListView articleList = articles.findViewById(R.id.list_latest_article);
        idleUntil("the topic's articles", () -> articleList.getAdapter() != null);
        assertEquals(3, articleList.getAdapter().getCount());
        View row = articleList.getAdapter().getView(1, null, articleList);
        assertEquals("Morning Sickness Article 2", ((TextView) row.findViewById(R.id.tv_article_title)).getText().toString());

        // The click that opens details is handled on the row's inner list_layout, so the test
        // clicks that view on the adapter-built row.
        row.findViewById(R.id.list_layout).performClick();
        Intent toDetails = shadowOf(articles).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), toDetails.getComponent().getClassName());
        assertEquals("Morning Sickness", toDetails.getStringExtra("actionbar_title"));
        ArticleDetailsActivity details = Robolectric.buildActivity(ArticleDetailsActivity.class, toDetails).setup().get();
        ViewPager pager = details.findViewById(R.id.viewpager_article_detail);
        // The second of three articles was clicked, so the pager opens on page 1 of 3.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
    }
}
