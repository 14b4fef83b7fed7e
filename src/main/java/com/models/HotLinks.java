/*
 * Holds a hot link's title and id, each with a plain getter and setter.
 */
package com.models;

public class HotLinks {

	private String title;
	private String id;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
