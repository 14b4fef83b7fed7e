/*
 * Holds one shared HotLinks list and loading flag, created eagerly when the class loads, so all
 * getInstance callers see the same state.
 */
package com.utils;

import com.models.HotLinks;

import java.util.ArrayList;

public class MostSearchedSingleton {

	private ArrayList<HotLinks> mMostSearchedList;
	private static MostSearchedSingleton ourInstance = new MostSearchedSingleton();
	private boolean Loading =false;
	private MostSearchedSingleton() {
		// The list starts empty, not null, until setMostSearchedList replaces it.
		mMostSearchedList = new ArrayList<HotLinks>();
	}
	
	public boolean getSlideShowLoading() {
		return Loading;
	}
	public void setSlideShowLoading(boolean loading) {
		Loading = loading;
	}
	public static MostSearchedSingleton getInstance() {
		
		return ourInstance;
	}

	public ArrayList<HotLinks> getMostSearchedList() {
		return mMostSearchedList;
	}

	public void setMostSearchedList(ArrayList<HotLinks> mMostSearchedList) {
		this.mMostSearchedList = mMostSearchedList;
	}
	
	
}
