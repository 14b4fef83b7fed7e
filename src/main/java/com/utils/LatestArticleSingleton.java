package com.utils;

import com.models.ArticleITEM;

import java.util.ArrayList;

/**
 * Shared holder for the latest article list and two loading flags, created on the first
 * getInstance call.
 */
public class LatestArticleSingleton {

	//Hold a single instance of the class.
	private static LatestArticleSingleton msingleTonInstance = null;

	private boolean Loading = false;
	private boolean categoryLoading = false;
	
	private ArrayList<ArticleITEM> mLatestArticleList;

	//constructor of the class making it impossible to create object of it.
	private LatestArticleSingleton() {
		
	}
	
	public boolean getCategoryLoading() {
		return categoryLoading;
	}
	public void setCategoryLoading(boolean categoryLoading) {
		this.categoryLoading = categoryLoading;
	}
	public boolean getLoading() {
		return Loading;
	}
	public void setLoading(boolean loading) {
		Loading = loading;
	}
	public static LatestArticleSingleton getInstance() {
		//if object not present.
		if (msingleTonInstance == null) {
			msingleTonInstance = new LatestArticleSingleton();
		}
		return msingleTonInstance;
	}

	/**
	 * Null until a list is set; the stored list itself is returned, so changes made by callers
	 * show everywhere.
	 */
	public ArrayList<ArticleITEM> getLatestArticleArray() {
		return mLatestArticleList;
	}
	
	public void setLatestArticleArray(ArrayList<ArticleITEM> value) {
		mLatestArticleList = value;
	}

}
