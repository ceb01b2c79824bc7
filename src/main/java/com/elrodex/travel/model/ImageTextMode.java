package com.elrodex.travel.model;

import java.io.Serializable;

public class ImageTextMode implements Serializable{
	/**
	 * Fields have package access, so classes in this package can read them without the getters.
	 */
	String imageviewUrl;
	String text;
	public ImageTextMode(String imageviewUrl,String text){
		this.imageviewUrl=imageviewUrl;
		this.text=text;
	}
	public ImageTextMode() {}
	public String getImageviewUrl() {
		return imageviewUrl;
	}
	public void setImageviewUrl(String imageviewUrl) {
		this.imageviewUrl = imageviewUrl;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	

}
