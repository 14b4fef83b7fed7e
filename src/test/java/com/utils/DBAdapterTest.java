/*
 * Checks the bookmark table through DBAdapter, with a fresh handle opened before each test and
 * closed after it. Each test relies on the table starting empty, as its counts show.
 */
package com.utils;

import com.models.ArticleITEM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

    private DBAdapter db;

    @Before
    public void setUp() {
        db = new DBAdapter(AppTestSupport.app()).open();
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Builds a bookmark whose title is made from the trimmed id, so a padded id still gives a
     * predictable title.
     */
    private static ArticleITEM item(String id) {
        ArticleITEM item = new ArticleITEM();
        item.setID(id);
        item.setTITLE("Title of " + id.trim());
        return item;
    }

    /** The limit is reached at 50 bookmarks; the same article can't be stored twice. */
    @Test
    public void limitIsFiftyAndDuplicatesAreRefused() {
        for (int i = 1; i <= 49; i++) {
            db.insertBookMarkArticle(item("a" + i));
        }
        // totalRowsCount reports whether the limit is reached: false at 49 rows, true after the
        // 50th.
        assertFalse(db.totalRowsCount());
        // a7 is already stored, so the insert returns -1 and the count stays at 49.
        assertEquals(-1, db.insertBookMarkArticle(item("a7")));
        assertEquals(49, db.getAllBookMarksArticle().size());
        db.insertBookMarkArticle(item("a50"));
        assertTrue(db.totalRowsCount());
    }

    /** Ids are stored trimmed, which is how the detail pages see an article as bookmarked; delete removes by id. */
    @Test
    public void savedIdsAreTrimmedAndDeleteRemovesById() {
        db.insertBookMarkArticle(item(" week-12 "));
        db.insertBookMarkArticle(item("latest-1"));
        // Ids come back trimmed and in insertion order.
        assertEquals(Arrays.asList("week-12", "latest-1"), db.getSavedBookMarksIDs());
        assertEquals("Title of week-12", db.getAllBookMarksArticle().get(0).getTITLE());

        assertTrue(db.deleteBookMarkArticle("week-12"));
        // Delete reports whether a row was removed: true the first time, false once the row is
        // gone.
        assertFalse("nothing left to delete", db.deleteBookMarkArticle("week-12"));
        assertEquals(Arrays.asList("latest-1"), db.getSavedBookMarksIDs());
    }
}
