/*
 * Holds one product's id, cover image URL, title, subtitle, price and purchase count, all as
 * strings with plain getters and setters, and can be serialised as a whole.
 */
package com.elrodex.travel2.entity;

import java.io.Serializable;

/**
 * 景点特色商品 (guangguang/F20023 的 result[])
 */
public class GoodDto implements Serializable {

	private static final long serialVersionUID = 3287388273229540739L;
	private String id;
	private String coverUrl;
	private String title;
	private String subTitle;
	/**
	 * Price and purchase count are text, so any arithmetic or numeric sorting has to parse them
	 * first.
	 */
	private String price;
	private String buyNum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}

}
