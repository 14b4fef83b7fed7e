/*
 * Pairs a week number with one ArticleITEM; until they are set, the fields are 0 and null.
 */
package com.models;

public class PregnencyWeekDetail {
    int weekNumber;
    ArticleITEM articleITEM;

    public int getWeekNumber() {
        return weekNumber;
    }

    public void setWeekNumber(int weekNumber) {
        this.weekNumber = weekNumber;
    }

    public ArticleITEM getArticleITEM() {
        return articleITEM;
    }

    public void setArticleITEM(ArticleITEM articleITEM) {
        this.articleITEM = articleITEM;
    }
}
