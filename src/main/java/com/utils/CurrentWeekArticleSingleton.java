package com.utils;

import com.models.ArticleITEM;

public class CurrentWeekArticleSingleton {

    /**
     * Starts as this object, so getInstance returns the instance it is called on while this field
     * is non-null.
     */
    CurrentWeekArticleSingleton instance = this;

    private CurrentWeekArticleSingleton(){}

    public CurrentWeekArticleSingleton getInstance(){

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

    /**
     * Null until setCurrentWeekArticle runs.
     */
    ArticleITEM currentWeekArticle;

}
