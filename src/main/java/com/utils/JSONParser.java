/*
 * Turns server JSON responses into model objects: hot links, navigation categories with their
 * sub-categories, article lists, a single current-week article, read-more text, slide shows and
 * health-topic search entries. Every method except parseHeathTopics catches any Exception, and
 * parseHeathTopics catches JSONException. Each then returns whatever it built before the failure,
 * so callers get an empty or partial list, an empty string, or an unfilled ArticleITEM instead of
 * an exception. Most fields are read with optString, which yields "" for missing keys, while
 * getString paths stop at the first missing key. ParseNavCategory also publishes its result to
 * CategoryListSingleton.
 */
package com.utils;

import android.content.Context;
import android.util.Log;

import com.models.ArticleITEM;
import com.models.Category;
import com.models.HotLinks;
import com.models.Search_List_Model;
import com.models.SlideShowITEM;
import com.models.SubCategory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

    /**
     * Reads title and id with getString, so a missing key, or an entry that is not an object
     * (optJSONObject then gives null), throws. The outer catch ends the loop and keeps only the
     * links added before that entry.
     */
    public ArrayList<HotLinks> ParseHotLinks(JSONArray jsonArrayHotLinks, Context context) {
        ArrayList<HotLinks> allData = new ArrayList<HotLinks>();
        try {

            if (jsonArrayHotLinks.length() > 0) {
                for (int i = 0; i < jsonArrayHotLinks.length(); i++) {
                    HotLinks Item = new HotLinks();
                    JSONObject jsObj = jsonArrayHotLinks.optJSONObject(i);
                    Item.setTitle("" + jsObj.getString("title"));
                    Item.setId("" + jsObj.getString("id"));
                    allData.add(Item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return allData;
    }

    /**
     * Builds one Category per array entry. Each category is added exactly once, with or without
     * sub-categories.
     */
    public ArrayList<com.models.Category> ParseNavCategory(JSONArray feedCategoryList,
            Context mContext) {
        ArrayList<Category> allData = new ArrayList<Category>();
        try {

            if (feedCategoryList.length() > 0) {

                for (int i = 0; i < feedCategoryList.length(); i++) {
                    // getJSONObject sits outside the per-item try, so one non-object entry ends
                    // the whole loop through the outer catch.
                    JSONObject itemJson = feedCategoryList.getJSONObject(i);
                    Category Item = new Category();
                    try {
                        Item.setName(itemJson.optString("name"));
                        System.out.println("....Category name " + Item.getName());
                        String imageName = itemJson.optString("image-name");
                        Item.setImage_name(imageName);

                        Item.setIscat(itemJson.optString("iscat"));
                        Item.setLink(itemJson.optString("link"));
                        Item.setInternalADS(itemJson.optString("is-snr"));
                        Item.setAction(itemJson.optString("action"));
                        // A sub-cat array is attached only when it is non-empty; a missing or
                        // empty one leaves the sub-category list unset.
                        if (itemJson.has("sub-cat")) {
                            JSONArray feedSubCategoryList = itemJson
                                    .getJSONArray("sub-cat");
                            if (feedSubCategoryList.length() > 0) {
                                ArrayList<SubCategory> mSubCatList = new ArrayList<SubCategory>();
                                for (int k = 0; k < feedSubCategoryList.length(); k++) {
                                    // A non-object sub-category entry throws here, outside the
                                    // innermost try, so the per-item catch drops the whole
                                    // category, because the add comes after this loop.
                                    JSONObject subCatItemJson = feedSubCategoryList
                                            .getJSONObject(k);
                                    SubCategory subCatBean = new SubCategory();
                                    try {
                                        // The sub-category id is taken from the "link" key, not
                                        // from an id key.
                                        subCatBean.setId(subCatItemJson
                                                .optString("link"));
                                        subCatBean.setTitle(subCatItemJson
                                                .optString("title"));
                                        mSubCatList.add(subCatBean);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                Item.setSubCategory(mSubCatList);
                                allData.add(Item);
                            } else {
                                allData.add(Item);
                            }
                        } else {
                            allData.add(Item);
                        }

                    } catch (Exception e) {
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a failure, so the singleton always receives the list, possibly empty or
        // partial.
        CategoryListSingleton.getInstance().setCategoryList(allData);
        return allData;
    }

    /**
     * Expects an object with an "ITEM" array. A missing array or invalid JSON returns an empty
     * list, and entries that fail inside the per-item try are skipped silently.
     */
    public ArrayList<ArticleITEM> ParseLatestArticle(String serverdata, Context mContext) {
        ArrayList<ArticleITEM> allData = new ArrayList<ArticleITEM>();
        try {
            JSONObject jsonobject = new JSONObject(serverdata);
            JSONArray feedList = jsonobject.getJSONArray("ITEM");
            if (feedList.length() > 0) {

                for (int i = 0; i < feedList.length(); i++) {
                    JSONObject itemJson = feedList.getJSONObject(i);
                    ArticleITEM Item = new ArticleITEM();
                    try {
                        Item.setCATEGORY_ID(itemJson.optString("cat_id"));
                        Item.setCATEGORY_NAME(itemJson.optString("cat_name"));
                        Item.setCATEGORY_URL(itemJson.optString("cat_url"));
                        Item.setCOMMENT_COUNT(itemJson.optString("comment_count"));
                        Item.setID(itemJson.optString("id").trim());
                        // Spaces in the image path become %20 so it can be used as a URL; for
                        // example "a b.jpg" becomes "a%20b.jpg".
                        String imagename = itemJson.optString("image").replace(" ", "%20");
                        Item.setIMAGEPATH(imagename);
                        Item.setSHORT_DESC(itemJson.optString("short_desc"));
                        Item.setFULL_DESC(itemJson.optString("full_desc"));
                        Item.setTYPE(itemJson.optString("type"));
                        Item.setTITLE(itemJson.optString("title"));
                        Item.setURL(itemJson.optString("url"));
                        Item.setVIEW_COUNT(itemJson.optString("view_count"));
                        Item.setVOTE_COUNT(itemJson.optString("vote_count"));
                        Item.setQUICK_BITES(itemJson.optString("quick_bite"));
                        Item.setVDO_CODE(itemJson.optString("ventuno_embade_code"));
                        Item.setWEB_URL(itemJson.optString("web_url"));
                        allData.add(Item);
                    } catch (Exception e) {
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allData;
    }

    /**
     * Parses only the first "ITEM" entry. It never returns null: on empty input or any failure,
     * the fresh ArticleITEM comes back with its fields unset, or with only the fields set before
     * the error.
     */
    public ArticleITEM ParseCurrentWeekArticle(String serverdata, Context mContext) {
        ArticleITEM Item = new ArticleITEM();
        try {
            JSONObject jsonobject = new JSONObject(serverdata);
            JSONArray feedList = jsonobject.getJSONArray("ITEM");
            if (feedList.length() > 0) {

                JSONObject itemJson = feedList.getJSONObject(0);
                try {
                    Item.setCATEGORY_ID(itemJson.optString("cat_id"));
                    Item.setCATEGORY_NAME(itemJson.optString("cat_name"));
                    Item.setCATEGORY_URL(itemJson.optString("cat_url"));
                    Item.setCOMMENT_COUNT(itemJson.optString("comment_count"));
                    // The id is trimmed, so surrounding whitespace from the server does not affect
                    // comparisons of ids.
                    Item.setID(itemJson.optString("id").trim());
                    String imagename = itemJson.optString("image").replace(" ", "%20");
                    Item.setIMAGEPATH(imagename);
                    Item.setSHORT_DESC(itemJson.optString("short_desc"));
                    Item.setFULL_DESC(itemJson.optString("full_desc"));
                    Item.setTYPE(itemJson.optString("type"));
                    Item.setTITLE(itemJson.optString("title"));
                    System.out.println("......Title = " + Item.getTITLE());
                    Item.setURL(itemJson.optString("url"));
                    Item.setVIEW_COUNT(itemJson.optString("view_count"));
                    Item.setVOTE_COUNT(itemJson.optString("vote_count"));
                    Item.setQUICK_BITES(itemJson.optString("quick_bite"));
                    Item.setVDO_CODE(itemJson.optString("ventuno_embade_code"));
                    Item.setWEB_URL(itemJson.optString("web_url"));
                } catch (Exception e) {
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Item;
    }

    /**
     * Returns the first element of the "body" array as text, or "" when the array is empty,
     * missing, or the JSON is invalid.
     */
    public String getReadMore(String serverdata, Context mContext) {
        String strReadMore = "";
        try {
            JSONObject jsonobject = new JSONObject(serverdata);
            JSONArray readMoreBody = jsonobject.getJSONArray("body");
            if (readMoreBody.length() > 0) {
                strReadMore = readMoreBody.optString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strReadMore;
    }

    /**
     * The response here is a top-level JSON array, not an object. A non-object element stops the
     * loop, and the slides added before it are returned.
     */
    public ArrayList<SlideShowITEM> getSlideShowData(String serverdata, Context mContext) {
        ArrayList<SlideShowITEM> mArraySlideList = new ArrayList<SlideShowITEM>();
        JSONArray responseArray;

        try {
            responseArray = new JSONArray(serverdata);
            if (responseArray.length() > 0) {
                for (int i = 0; i < responseArray.length(); i++) {
                    SlideShowITEM bean = new SlideShowITEM();
                    JSONObject jsonobject = responseArray.getJSONObject(i);
                    bean.setImage_path(jsonobject.optString("image_path"));
                    bean.setId(jsonobject.optString("id").trim());
                    bean.setImage_description(jsonobject.optString("image_description"));
                    bean.setSlide_no(jsonobject.optString("slide_no"));
                    bean.setSub_title(jsonobject.optString("sub_title"));
                    mArraySlideList.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mArraySlideList;
    }

    /**
     * Health-topic entries are read through getStringFromJSON, so each missing key becomes ""
     * instead of failing the entry.
     */
    public ArrayList<Search_List_Model> parseHeathTopics(String serverdata, Context mContext) {
        // JSON keys
        String TAG_TITLE = "title";
        String TAG_TYPE = "list_type";
        String TAG_URL = "url";
        String TAG_ID = "cat_id";
        String TAG_KEYWORD = "keyword";

        // new JSONObject
        JSONObject jsonObj = null;

        // JSON Data
        JSONArray item = null;
        JSONObject itemJson = null;
        // item model
        Search_List_Model objItem = null;

        // List item model
        ArrayList<Search_List_Model> itemModelList = new ArrayList<Search_List_Model>();
        // Null input is logged and gives an empty list.
        if (serverdata != null) {
            try {
                jsonObj = new JSONObject(serverdata);
                if (jsonObj != null) {

                    item = jsonObj.getJSONArray("ITEM");
                    if (item != null) {
                        // iterator
                        for (int l = 0; l < item.length(); l++) {
                            objItem = new Search_List_Model();
                            itemJson = item.getJSONObject(l);

                            if (itemJson != null) {

                                objItem.setTitle(getStringFromJSON(itemJson, TAG_TITLE));
                                objItem.setList_type(getStringFromJSON(itemJson, TAG_TYPE));
                                objItem.setUrl(getStringFromJSON(itemJson, TAG_URL));
                                objItem.setCat_id(getStringFromJSON(itemJson, TAG_ID));
                                objItem.setKeyword(getStringFromJSON(itemJson, TAG_KEYWORD));
                                itemModelList.add(objItem);

                            }

                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        return itemModelList;

    }

    /**
     * To Extract String Data From Json; returns an empty string if the key is missing.
     */
    public static String getStringFromJSON(JSONObject json, String key) {
        String value = "";
        try {
            // getString also coerces non-string values, such as numbers, to their text form.
            value = json.getString(key);

        } catch (JSONException exp) {
            exp.getMessage();
        }
        return value;
    }

    /**
     * Same shape as ParseLatestArticle but with fewer fields: category fields, full_desc and the
     * video code are not read and stay unset on these articles. A failing entry is printed and
     * skipped.
     */
    public ArrayList<ArticleITEM> ParseSubCategoryArticle(String serverdata, Context mContext) {
        ArrayList<ArticleITEM> allData = new ArrayList<ArticleITEM>();
        try {
            JSONObject jsonobject = new JSONObject(serverdata);
            JSONArray feedList = jsonobject.getJSONArray("ITEM");

            if (feedList.length() > 0) {
                for (int i = 0; i < feedList.length(); i++) {
                    JSONObject itemJson = feedList.getJSONObject(i);
                    ArticleITEM Item = new ArticleITEM();

                    try {
                        Item.setCOMMENT_COUNT(itemJson.optString("comment_count"));
                        String imagePath = itemJson.optString("image").replace(" ", "%20");
                        Item.setIMAGEPATH(imagePath);
                        Item.setSHORT_DESC(itemJson.optString("short_desc"));
                        Item.setTYPE(itemJson.optString("type"));
                        Item.setTITLE(itemJson.optString("title"));
                        Item.setURL(itemJson.optString("url"));
                        Item.setVIEW_COUNT(itemJson.optString("view_count"));
                        Item.setVOTE_COUNT(itemJson.optString("vote_count"));
                        Item.setQUICK_BITES(itemJson.optString("quick_bite"));
                        Item.setWEB_URL(itemJson.optString("web_url"));
                        Item.setID(itemJson.optString("id").trim());
                        allData.add(Item);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allData;
    }
}
