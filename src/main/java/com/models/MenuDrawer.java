/*
 * Carries one drawer entry's title, type, category and id, all set through setters. isClickable is
 * also a public field, so code can read it directly to tell a clickable entry from a header.
 */
package com.models;

/**
 * One drawer menu entry. Non-clickable entries are section headers.
 */
public class MenuDrawer {

	private String title;
	public boolean isClickable;
	private String type;
	private Category category;
	private String id;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIsClickable(boolean isClickable) {
		this.isClickable = isClickable;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	public void setId(String id) {
		this.id = id;
	}
}
