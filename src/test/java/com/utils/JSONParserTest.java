/*
 * Feeds JSONParser hand-written feeds and checks each parse: which keys land in which fields, that
 * missing keys become empty strings, where a list stops, and that broken input gives empty results
 * rather than exceptions. The category parse stores its list in CategoryListSingleton, so app
 * statics are reset before each test.
 */
package com.utils;

import com.models.ArticleITEM;
import com.models.Category;
import com.models.Search_List_Model;
import com.models.SlideShowITEM;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JSONParserTest {

    /**
     * A complete article with a padded id, an image path containing a space, and every key the
     * article parsers read.
     */
    private static final String FULL = "{\"id\":\" a1 \",\"type\":\"article\",\"title\":\"T\","
            + "\"short_desc\":\"<p>S</p>\",\"full_desc\":\"F\",\"image\":\"/img/a b.jpg\",\"url\":\"/r/a1.html\","
            + "\"web_url\":\"http://w/a1\",\"cat_id\":\"c\",\"cat_name\":\"C\",\"cat_url\":\"/c.html\","
            + "\"view_count\":\"7\",\"vote_count\":\"3\",\"comment_count\":\"1\",\"quick_bite\":\"Q\","
            + "\"ventuno_embade_code\":\"<iframe/>\"}";
    /**
     * An article with only an id and a title, used to check what absent keys turn into.
     */
    private static final String PARTIAL = "{\"id\":\"a2\",\"title\":\"Only title\"}";

    private final JSONParser parser = new JSONParser();

    @Before
    public void setUp() {
        AppTestSupport.resetAppState();
    }

    @Test
    public void articleListsReadEveryKeyDefaultMissingOnesAndSurviveBrokenFeeds() {
        String feed = "{\"ITEM\":[" + FULL + "," + PARTIAL + "]}";

        ArrayList<ArticleITEM> sub = parser.ParseSubCategoryArticle(feed, AppTestSupport.app());
        assertEquals(2, sub.size());
        ArticleITEM a = sub.get(0);
        // The id is trimmed, and the space in the image path is encoded as %20.
        assertEquals("a1", a.getID());
        assertEquals("/img/a%20b.jpg", a.getIMAGEPATH());
        assertEquals("T|article|/r/a1.html|http://w/a1|7|3|1|Q|<p>S</p>", a.getTITLE() + "|" + a.getTYPE() + "|"
                + a.getURL() + "|" + a.getWEB_URL() + "|" + a.getVIEW_COUNT() + "|" + a.getVOTE_COUNT() + "|"
                + a.getCOMMENT_COUNT() + "|" + a.getQUICK_BITES() + "|" + a.getSHORT_DESC());
        // The sub-category parse leaves category, full description and video code unset.
        assertEquals("||", a.getCATEGORY_NAME() + "|" + a.getFULL_DESC() + "|" + a.getVDO_CODE());
        ArticleITEM p = sub.get(1);
        assertEquals("Only title", p.getTITLE());
        // Concatenating a null would give "null", so this assert proves each missing key reads as
        // an empty string.
        assertEquals("", p.getURL() + p.getTYPE() + p.getIMAGEPATH() + p.getVIEW_COUNT());

        // The latest-article parse reads the category fields, full description and embed code that
        // the sub-category parse skips.
        ArticleITEM latest = parser.ParseLatestArticle(feed, AppTestSupport.app()).get(0);
        assertEquals("C|c|/c.html|F|<iframe/>", latest.getCATEGORY_NAME() + "|" + latest.getCATEGORY_ID() + "|"
                + latest.getCATEGORY_URL() + "|" + latest.getFULL_DESC() + "|" + latest.getVDO_CODE());

        // The week parse reads only the first item.
        assertEquals("a1", parser.ParseCurrentWeekArticle(feed, AppTestSupport.app()).getID());

        // A non-object entry stops the list but keeps the items before it.
        assertEquals(1, parser.ParseSubCategoryArticle("{\"ITEM\":[" + PARTIAL + ",5," + FULL + "]}",
                AppTestSupport.app()).size());
        // Empty text, non-JSON, a cut-off object, the key in lower case and a bare array all end
        // in empty lists and a blank week item, never an exception.
        for (String broken : new String[] {"", "not json", "{\"ITEM\":[{\"id\":", "{\"items\":[]}", "[]"}) {
            assertTrue(parser.ParseSubCategoryArticle(broken, AppTestSupport.app()).isEmpty());
            assertTrue(parser.ParseLatestArticle(broken, AppTestSupport.app()).isEmpty());
            ArticleITEM blank = parser.ParseCurrentWeekArticle(broken, AppTestSupport.app());
            assertEquals("", blank.getID() + blank.getTITLE());
        }
    }

    @Test
    public void readMoreAndSlidesTakeTheirOwnShapes() {
        // Only the first element of body is returned; an empty array or non-JSON input gives empty
        // text.
        assertEquals("<p>one</p>", parser.getReadMore("{\"body\":[\"<p>one</p>\",\"two\"]}", AppTestSupport.app()));
        assertEquals("", parser.getReadMore("{\"body\":[]}", AppTestSupport.app()));
        assertEquals("", parser.getReadMore("<html>", AppTestSupport.app()));

        // The feed is a top-level array. The string "x" stops the parse, so the slide titled Four
        // after it is never read and two slides remain.
        ArrayList<SlideShowITEM> slides = parser.getSlideShowData("[{\"id\":\" s1 \",\"slide_no\":\"1\","
                + "\"sub_title\":\"One\",\"image_path\":\"/s1.jpg\",\"image_description\":\"D\"},{\"sub_title\":\"Two\"},"
                + "\"x\",{\"sub_title\":\"Four\"}]", AppTestSupport.app());
        assertEquals(2, slides.size());
        SlideShowITEM s = slides.get(0);
        assertEquals("One|/s1.jpg|D", s.getSub_title() + "|" + s.getImage_path() + "|" + s.getImage_description());
        assertEquals("Two", slides.get(1).getSub_title());
        assertEquals("", slides.get(1).getImage_path());
        // An object instead of an array gives no slides.
        assertTrue(parser.getSlideShowData("{\"ITEM\":[]}", AppTestSupport.app()).isEmpty());
        assertTrue(parser.getSlideShowData("", AppTestSupport.app()).isEmpty());
    }

    @Test
    public void topicsAndCategories() throws Exception {
        ArrayList<Search_List_Model> topics = parser.parseHeathTopics("{\"ITEM\":[{\"title\":\"Anaemia\","
                + "\"list_type\":\"article\",\"url\":\"/a.html\",\"cat_id\":\"an\",\"keyword\":\"k\"},{\"title\":\"B\"}]}",
                AppTestSupport.app());
        assertEquals(2, topics.size());
        Search_List_Model t = topics.get(0);
        assertEquals("Anaemia|article|/a.html|an|k", t.getTitle() + "|" + t.getList_type() + "|" + t.getUrl() + "|"
                + t.getCat_id() + "|" + t.getKeyword());
        // Missing keys in a topic also read as empty strings.
        assertEquals("", topics.get(1).getUrl() + topics.get(1).getKeyword());
        // Both null and non-JSON input give an empty list.
        assertTrue(parser.parseHeathTopics(null, AppTestSupport.app()).isEmpty());
        assertTrue(parser.parseHeathTopics("oops", AppTestSupport.app()).isEmpty());

        // The nav feed is parsed from a JSONArray. image-name and is-snr fill image_name and
        // internalADS, and a sub-cat entry's link becomes the sub-category id. The number 7 stops
        // the list, which drops Never.
        JSONArray nav = new JSONArray("[{\"name\":\"Pregnancy\",\"action\":\"native\",\"iscat\":\"true\","
                + "\"link\":\"/p.html\",\"image-name\":\"p.png\",\"is-snr\":\"yes\",\"sub-cat\":[{\"title\":\"First\","
                + "\"link\":\"/first.html\"}]},{\"name\":\"Share\"},7,{\"name\":\"Never\"}]");
        ArrayList<Category> cats = parser.ParseNavCategory(nav, AppTestSupport.app());
        assertEquals(2, cats.size());
        Category c = cats.get(0);
        assertEquals("Pregnancy|native|true|/p.html|p.png|yes", c.getName() + "|" + c.getAction() + "|"
                + c.getIscat() + "|" + c.getLink() + "|" + c.getImage_name() + "|" + c.getInternalADS());
        assertEquals("First", c.getSubCategory().get(0).getTitle());
        assertEquals("/first.html", c.getSubCategory().get(0).getId());
        // A category without sub-cat keeps its initial empty list.
        assertTrue(cats.get(1).getSubCategory().isEmpty());
        assertEquals("", cats.get(1).getLink() + cats.get(1).getAction());
        // The parser stores the very list it returns in the singleton, which is why setUp resets
        // app state.
        assertSame(cats, CategoryListSingleton.getInstance().getCategoryList());
    }
}
