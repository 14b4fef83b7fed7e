/*
 * Holds one slide as JSONParser.getSlideShowData builds it. The parser's tests show that a key
 * missing from the feed comes back as an empty string rather than null. id and slide_no are set
 * here but have no getters.
 */
package com.models;

public class SlideShowITEM {

	private String image_path;
	private String id;
	private String image_description;
	private String slide_no;
	private String sub_title;

	public String getImage_path() {
		return image_path;
	}

	public void setImage_path(String image_path) {
		this.image_path = image_path;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImage_description() {
		return image_description;
	}

	public void setImage_description(String image_description) {
		this.image_description = image_description;
	}

	public void setSlide_no(String slide_no) {
		this.slide_no = slide_no;
	}

	public String getSub_title() {
		return sub_title;
	}

	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}
}
