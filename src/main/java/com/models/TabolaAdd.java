/*
 * Holds one recommendation item. GridViewAdapter reads only its name, url and thumbnail list; the
 * other fields are set without getters here.
 */
package com.models;

import java.util.ArrayList;

/**
 * One recommendation from the Taboola response.
 */
public class TabolaAdd {

	private String type;
	private String id;
	private String name;
	private String url;
	private String branding;
	private String origin;
	private String duration;
	private String views;
	/**
	 * May be null or empty. The grid adapter checks both, shows only element 0, and otherwise
	 * falls back to its default picture.
	 */
	private ArrayList<String> thumbnail_url;

	public void setType(String type) {
		this.type = type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setBranding(String branding) {
		this.branding = branding;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public ArrayList<String> getThumbnail_url() {
		return thumbnail_url;
	}

	public void setThumbnail_url(ArrayList<String> thumbnail_url) {
		this.thumbnail_url = thumbnail_url;
	}
}
