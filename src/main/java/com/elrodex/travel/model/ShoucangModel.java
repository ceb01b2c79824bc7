package com.elrodex.travel.model;

import java.io.Serializable;

/**
 * 足迹 (wode/F50061 的 result.datas[])
 */
public class ShoucangModel implements Serializable {

	private static final long serialVersionUID = 6490330530305543523L;
	private String author;
	private String imgUrl;
	private String path;
	private String price;
	private String subTitle;
	private String timelong;
	private String title;
	private String type;
	private String url;

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getTimelong() {
		return timelong;
	}

	public void setTimelong(String timelong) {
		this.timelong = timelong;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
