/*
 * Describes one other app for OtherAppAdapter. The adapter shows the name and short text and
 * passes image to setImageResource, so image must be a valid drawable id; url is carried
 * alongside.
 */
package com.models;

public class OtherApp {

	private String appName;
	// A drawable resource id.
	private int image;
	private String shortDesc;
	private String url;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
