/*
 * Holds one shared category list, created when the class loads. getCategoryList returns null until
 * setCategoryList runs, and after that it returns the same list object, so changes made through it
 * are seen by every caller.
 */
package com.utils;

import com.models.Category;

import java.util.ArrayList;

public class CategoryListSingleton {

    private static CategoryListSingleton ourInstance = new CategoryListSingleton();
    private ArrayList<Category> mCategoryList;
    public static CategoryListSingleton getInstance() {
        return ourInstance;
    }

    private CategoryListSingleton() {
    }

    public ArrayList<Category> getCategoryList() {
        return mCategoryList;
    }

    public void setCategoryList(ArrayList<Category> mCategoryList) {
        this.mCategoryList = mCategoryList;
    }
}
