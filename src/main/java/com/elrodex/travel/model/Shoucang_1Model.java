package com.elrodex.travel.model;

import java.io.Serializable;

/**
 * 收藏 (wode/F50052) 与搜索结果 (kankan/F10019 的 result.datas[])
 */
public class Shoucang_1Model implements Serializable {

	private static final long serialVersionUID = -8590647021759528300L;
	private String id;
	private String collId;
	private String storeId;
	private String imgUrl;
	private String path;
	private String price;
	private String subTitle;
	private String timelong;
	private String title;
	private String type;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCollId() {
		return collId;
	}

	public void setCollId(String collId) {
		this.collId = collId;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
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
