/*
 * Holds app-wide values as public static fields: locale codes, base addresses, stored-setting key
 * strings, cache file names, ad unit paths and user-facing messages. None of them is final, so any
 * code may reassign one at run time and every later reader sees the new value. Several URL fields
 * start as empty strings.
 */
package com.utils;

import com.models.Category;

@SuppressWarnings("ALL")
public class Constant {
    /**
     * LOCALE and LOCALE_2 are the full and short forms of one locale, so change them together.
     */
    public static String LOCALE = "hi_IN";
    public static String LOCALE_2 = "hi";
    public static String URL_IMAGE = "";
    public static String DOMAIN = "http://feeds.healthsite.example";
    public static String DOMAIN_START_POINT = "http://feeds.healthsite.example";
    public static String DOMAIN_NAME ="http://feeds.healthsite.example";
    public static String LATEST_ARTICLE_URL = "";
    /**
     * Values like this one are identifiers rather than content: if data has been saved under such
     * a string, renaming it leaves that data out of reach of any lookup that goes through this
     * constant.
     */
    public static String LATEST_URL_PREF = "latest_article_url";
    public static String PREG_WEEK_URL = "";
    public static String PARENTING_TIP_URL = "";
    public static String PUSH_URL = "";
    public static String URL_IMAGE_CATEGORY = "";
    /**
     * HealthDictionary is a single Category built when the class loads, and every reader shares
     * that same object.
     */
    public static Category HealthDictionary = new Category();
    /**
     * The four cache file names are bare names with no directory part.
     */
    public static String LATEST_ARTICLE_FILE = "latestarticlepreg.txt";
    public static String CURRENT_WEEK_FILE = "currentweekpreg.txt";
    public static String PARENTING_TIP_FILE = "parentingtipfile.txt";
    public static String HOME_CATEGORY_FILE = "homecategorypreg.txt";
    public static String ALERT = "Alert";
    public static String ALERT_MSG = "No matching articles found";
    public static String NO_INTERNET = "No Internet";
    public static String SELECT_LANGUAGE = "Locale";
    public static String NOTIFICATION_ON_OFF = "notification_on_off";
    public static String REFRESH_ACTIVITY = "refresh_activity";
    public static String SENT_TOKEN_TO_SERVER = "sent_token_to_server";
    public static String GCM_ID = "gcm_id";
    public static String URL_GCM_SAVED = "saved_gcm_url";
    public static String APP_GOOGLE_PLAY_URL = "https://play.google.com/store/apps/details?id=com.belvovex.zalrira.android.activity&hl=en";

    public static String FIRST_APP_LAUNCH = "first_app_launch";
    public static String RATE_THE_APP_STATUS = "rate_app_status";
    public static String LAST_VISIT_APP_TIME = "last_visit_app_time";
    public static String HRS_24 = "hrs_24";


    /**
     * These ad unit paths are passed on as written, so keep their slash-separated form when
     * editing.
     */
    public static String AD_ARTICLE_LIST_POSITION_3 = "/0000000/AD_UNIT_LIST_1";
    public static String AD_ARTICLE_LIST_POSITION_6 = "/0000000/AD_UNIT_LIST_2";
    public static String AD_ARTICLE_DETAIL = "/0000000/AD_UNIT_ARTICLE";
    public static String AD_ARTICLE_TOP_BANNER = "/0000000/AD_UNIT_TOP_BANNER";

    /**
     * showInternalADS starts false, and because the field is mutable, its value at any moment is
     * whatever was last assigned to it.
     */
    public static boolean showInternalADS = false;
    public static String REFRESH_CURRENT_WEEK_ARTICLE = "refresh_current_week_article";
    public static String WEEK_SELECTION = "week_selection";
    public static String EXPECTED_DUE_DATE = "expected_due_date";
    public static String TABOOLA_SESSION_KEY = "init";

}
