/*
 * Walks the bookmarks screen from end to end. It is reached from the settings footer, seen empty,
 * then filled directly through DBAdapter and used to delete a bookmark and open one. The database
 * is the only state shared between the test and the screens, so rows written here appear once a
 * screen reloads. The intent taken from the footer click builds both the empty screen and the
 * filled one, and the final row click continues into ArticleDetailsActivity.
 */
package com.zalrira.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvovex.zalrira.android.activity.R;
import com.models.ArticleITEM;
import com.utils.AppTestSupport;
import com.utils.DBAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.utils.AppTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookMarksActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.resetAppState();
    }

    /** Footer → empty list with its empty view; with bookmarks: Delete unchecked → alert, check + Delete + OK → removed; row → details. */
    @Test
    public void footerOpensBookmarksThenDeleteAndOpenDetails() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.img_footer_week).performClick();
        Intent toBookmarks = shadowOf(settings).getNextStartedActivity();
        // Kept as a controller rather than just the activity, so this same instance can be paused
        // and resumed after the database changes.
        ActivityController<BookMarksActivity> emptyScreen = Robolectric.buildActivity(BookMarksActivity.class, toBookmarks).setup();
        BookMarksActivity empty = emptyScreen.get();
        assertEquals(0, ((ListView) empty.findViewById(R.id.list_book_marks)).getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_list_item).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.layout_delete_btn).getVisibility());

        // Inserts three bookmarks with ids pregnancy-article-1 to 3 and matching titles, and
        // closes the database before any screen reads it.
        DBAdapter db = new DBAdapter(app()).open();
        for (int i = 1; i <= 3; i++) {
            ArticleITEM item = new ArticleITEM();
            item.setID("pregnancy-article-" + i);
            item.setTITLE("Pregnancy Article " + i);
            item.setTYPE("article");
            db.insertBookMarkArticle(item);
        }
        db.close();
        // The screen that was empty shows the delete bar when it comes back with bookmarks.
        emptyScreen.pause().resume();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.layout_delete_btn).getVisibility());
        // A fresh screen is built for the delete steps, so its list is filled from the three saved
        // rows when it is created.
        BookMarksActivity bookmarks = Robolectric.buildActivity(BookMarksActivity.class, toBookmarks).setup().get();
        ListView list = bookmarks.findViewById(R.id.list_book_marks);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, bookmarks.findViewById(R.id.empty_list_item).getVisibility());

        // With no checkbox ticked, Delete only raises the "select at least one" alert and removes
        // nothing.
        bookmarks.findViewById(R.id.btn_bookmark_delete).performClick();
        assertEquals("Please Select Atleast Single Bookmark to Delete",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Ticks row 1, the second bookmark. After the confirmation, 3 - 1 = 2 rows remain and row
        // 1 now shows article 3, which shows that article 2 was the one removed.
        list.getChildAt(1).findViewById(R.id.chbox_bookmark).performClick();
        bookmarks.findViewById(R.id.btn_bookmark_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure, you want to remove the Bookmark", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The list refresh after removal is posted to the main looper, so the looper is drained
        // before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Pregnancy Article 3", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.tv_title_bookmark)).getText().toString());

        // Clicking position 1 of the two remaining rows opens details titled "Bookmarks", with a
        // two-page pager on page 1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent toDetails = shadowOf(bookmarks).getNextStartedActivity();
        assertEquals("Bookmarks", toDetails.getStringExtra("actionbar_title"));
        ArticleDetailsActivity details = Robolectric.buildActivity(ArticleDetailsActivity.class, toDetails).setup().get();
        ViewPager pager = details.findViewById(R.id.viewpager_article_detail);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
