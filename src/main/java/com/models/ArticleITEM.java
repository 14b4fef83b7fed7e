/*
 * Serializable bean for one article, with public fields and matching getters and setters. Every
 * String field starts as "", so readers can trim or compare it without a null check until a setter
 * stores null. DBAdapter copies the String fields to a bookmark row and back, and a NULL column
 * read back from that row arrives here as null. PRIMARY_ID and BOOKMARK are not written to that
 * table, so a bookmarked copy read back keeps their defaults, 0 and false.
 */
package com.models;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class ArticleITEM implements Serializable
{

    /**
     * Java serialization compares this number when it reads an object back, so changing it makes
     * objects written before the change unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * PRIMARY_ID is an int kept apart from the String ID, and the bookmark table keys its rows on
     * ID, not on this field.
     */
    public int PRIMARY_ID = 0;
    public String ID = "";
    public String URL = "";
    public String TITLE = "";
    public String TYPE = "";
    public String IMAGEPATH = "";
    public String SHORT_DESC = "";
    public String FULL_DESC = "";
    public String CATEGORY_ID = "";
    public String CATEGORY_NAME = "";
    public String CATEGORY_URL = "";
    /**
     * The view, vote and comment counts are held as text, as are their table columns, so code must
     * parse them before any arithmetic and expect "" or null.
     */
    public String VIEW_COUNT = "";
    public String VOTE_COUNT = "";
    public String COMMENT_COUNT = "";
    public String QUICK_BITES = "";
    public String VDO_CODE = "";
    public String WEB_URL = "";
    /**
     * BOOKMARK is a boxed Boolean: setBOOKMARK(null) is accepted, and unboxing the value
     * getBOOKMARK then returns throws a NullPointerException.
     */
    public Boolean BOOKMARK = false;

    public int getPRIMARY_ID()
    {
        return PRIMARY_ID;
    }

    public void setPRIMARY_ID(int PRIMARY_ID)
    {
        this.PRIMARY_ID = PRIMARY_ID;
    }

    public Boolean getBOOKMARK()
    {
        return BOOKMARK;
    }

    public void setBOOKMARK(Boolean BOOKMARK)
    {
        this.BOOKMARK = BOOKMARK;
    }

    public String getWEB_URL()
    {
        return WEB_URL;
    }

    public void setWEB_URL(String WEB_URL)
    {
        this.WEB_URL = WEB_URL;
    }

    public String getVDO_CODE()
    {
        return VDO_CODE;
    }

    public void setVDO_CODE(String VDO_CODE)
    {
        this.VDO_CODE = VDO_CODE;
    }

    public String getID()
    {
        return ID;
    }

    public void setID(String ID)
    {
        this.ID = ID;
    }

    public String getURL()
    {
        return URL;
    }

    public void setURL(String URL)
    {
        this.URL = URL;
    }

    public String getTITLE()
    {
        return TITLE;
    }

    public void setTITLE(String TITLE)
    {
        this.TITLE = TITLE;
    }

    public String getTYPE()
    {
        return TYPE;
    }

    public void setTYPE(String TYPE)
    {
        this.TYPE = TYPE;
    }

    public String getIMAGEPATH()
    {
        return IMAGEPATH;
    }

    public void setIMAGEPATH(String IMAGEPATH)
    {
        this.IMAGEPATH = IMAGEPATH;
    }

    public String getSHORT_DESC()
    {
        return SHORT_DESC;
    }

    public void setSHORT_DESC(String SHORT_DESC)
    {
        this.SHORT_DESC = SHORT_DESC;
    }

    public String getFULL_DESC()
    {
        return FULL_DESC;
    }

    public void setFULL_DESC(String FULL_DESC)
    {
        this.FULL_DESC = FULL_DESC;
    }

    public String getCATEGORY_ID()
    {
        return CATEGORY_ID;
    }

    public void setCATEGORY_ID(String CATEGORY_ID)
    {
        this.CATEGORY_ID = CATEGORY_ID;
    }

    public String getCATEGORY_NAME()
    {
        return CATEGORY_NAME;
    }

    public void setCATEGORY_NAME(String CATEGORY_NAME)
    {
        this.CATEGORY_NAME = CATEGORY_NAME;
    }

    public String getCATEGORY_URL()
    {
        return CATEGORY_URL;
    }

    public void setCATEGORY_URL(String CATEGORY_URL)
    {
        this.CATEGORY_URL = CATEGORY_URL;
    }

    public String getVIEW_COUNT()
    {
        return VIEW_COUNT;
    }

    public void setVIEW_COUNT(String VIEW_COUNT)
    {
        this.VIEW_COUNT = VIEW_COUNT;
    }

    public String getVOTE_COUNT()
    {
        return VOTE_COUNT;
    }

    public void setVOTE_COUNT(String VOTE_COUNT)
    {
        this.VOTE_COUNT = VOTE_COUNT;
    }

    public String getCOMMENT_COUNT()
    {
        return COMMENT_COUNT;
    }

    public void setCOMMENT_COUNT(String COMMENT_COUNT)
    {
        this.COMMENT_COUNT = COMMENT_COUNT;
    }

    public String getQUICK_BITES()
    {
        return QUICK_BITES;
    }

    /**
     * Because the parameter is named q_BITES, it does not shadow the field, which is why the
     * assignment needs no this.
     */
    public void setQUICK_BITES(String q_BITES)
    {
        QUICK_BITES = q_BITES;
    }

    /**
     * Static accessor for the serialization version number, which stays 1 for every instance.
     */
    public static long getSerialversionuid()
    {
        return serialVersionUID;
    }

}
