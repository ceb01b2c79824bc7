/*
 * Describes one audio book item by title, singer, picture source and URL, with an isPlay flag. It
 * is Serializable so instances can travel through Java serialization.
 */
package com.elrodex.travel.model;

import java.io.Serializable;

public class AudioBookModel implements Serializable {
	private String title;
	private String singer;
	private String pictureSrc;
	private String url;

	/**
	 * Public with no accessor, so callers read and flip it directly; neither constructor touches
	 * it, so every new instance starts false.
	 */
	public boolean isPlay = false;

	public AudioBookModel() {

	}

	public AudioBookModel(String title, String singer, String pictureSrc,
			String url) {
		this.title = title;
		this.singer = singer;
		this.pictureSrc = pictureSrc;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSinger() {
		return singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public String getPictureSrc() {
		return pictureSrc;
	}

	public void setPictureSrc(String pictureSrc) {
		this.pictureSrc = pictureSrc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
