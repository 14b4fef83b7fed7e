/*
 * Holds one navigation category as the parser fills it from the feed. Its sub-categories sit in a
 * list that starts empty, so callers can iterate it without a null check unless setSubCategory is
 * given null. bgColor has no setter, and getIcon returns the same image_name as getImage_name, so
 * those two getters always agree.
 */
package com.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One feed category. Passed between screens as an Intent extra, so it is Serializable.
 */
public class Category implements Serializable {

	private String name;
	private String image_name;
	private String iscat;
	private String link;
	private String internalADS;
	private String action;
	/**
	 * SubCategory is Serializable too, which lets this whole list go into the Intent extra along
	 * with the category.
	 */
	private ArrayList<SubCategory> subCategory = new ArrayList<SubCategory>();
	// The feed gives no colour; tiles get the app's green, under white names.
	private String bgColor = "#53920f";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage_name() {
		return image_name;
	}

	public void setImage_name(String image_name) {
		this.image_name = image_name;
	}

	public String getIscat() {
		return iscat;
	}

	public void setIscat(String iscat) {
		this.iscat = iscat;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getInternalADS() {
		return internalADS;
	}

	public void setInternalADS(String internalADS) {
		this.internalADS = internalADS;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public ArrayList<SubCategory> getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(ArrayList<SubCategory> subCategory) {
		this.subCategory = subCategory;
	}

	public String getBgColor() {
		return bgColor;
	}

	/** The icon is the category's picture name. */
	public String getIcon() {
		return image_name;
	}
}
