/*
 * Holds one lazily created, shared ArticleITEM list; it stays null until setNewBornCareList runs,
 * and setInstance can replace the shared holder.
 */
package com.utils;

import com.models.ArticleITEM;

import java.util.ArrayList;

public class NewBornCareListSingleTon {

	
	ArrayList<ArticleITEM> newBornCareList;
	public static NewBornCareListSingleTon instance = null;

	
	private NewBornCareListSingleTon() {
		instance = this;
	}


	public static  NewBornCareListSingleTon getInstance() {
		
		if (instance == null) {
			instance = new NewBornCareListSingleTon();
		}

		return instance;
	}


	/**
	 * Passing null makes the next getInstance build a fresh holder with a null list.
	 */
	public static void setInstance(NewBornCareListSingleTon instance) {
		NewBornCareListSingleTon.instance = instance;
	}


	public ArrayList<ArticleITEM> getNewBornCareList() {
		return newBornCareList;
	}


	public void setNewBornCareList(ArrayList<ArticleITEM> newBornCareList) {
		this.newBornCareList = newBornCareList;
	}
	
	
	
}
