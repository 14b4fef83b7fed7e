/*
 * Plain holder for one search list entry built from five strings. The no-argument constructor
 * leaves all five null. The other constructor takes them in the order title, cat_id, list_type,
 * keyword, url, and swapping two arguments of the same type will not be caught at compile time.
 */
package com.models;

public class Search_List_Model {

    private String title,cat_id,list_type,keyword,url;

    public Search_List_Model(){

    }
    public Search_List_Model(String title,String cat_id,String list_type,String keyword,String url){
        this.title = title;
        this.cat_id = cat_id;
        this.list_type = list_type;
        this.keyword = keyword;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The parameter is named name, but it sets title.
     */
    public void setTitle(String name) {
        this.title = name;
    }
    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getList_type() {
        return list_type;
    }

    public void setList_type(String list_type) {
        this.list_type = list_type;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
