/*
 * Lazily created holder for a single ArticleITEM. The first getInstance call creates it and later
 * calls return the same object. The article stays null until setCurrentWeekArticle runs, and its
 * field has package access, so classes in com.utils can also read it directly.
 */
package com.utils;

import com.models.ArticleITEM;

public class CurrentWeekArticleSingleton {

    /**
     * The one shared holder, made by the first getInstance.
     */
    static CurrentWeekArticleSingleton instance = null;

    private CurrentWeekArticleSingleton(){}

    public static CurrentWeekArticleSingleton getInstance(){

        if(instance == null){
            instance = new CurrentWeekArticleSingleton();
        }
        return instance;

    }

    public ArticleITEM getCurrentWeekArticle() {
        return currentWeekArticle;
    }

    public void setCurrentWeekArticle(ArticleITEM currentWeekArticle) {
        this.currentWeekArticle = currentWeekArticle;
    }

    ArticleITEM currentWeekArticle;

}
