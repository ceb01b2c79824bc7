package com.elrodex.travel.model;

import java.io.Serializable;

/**
 * 商品列表项 (taotao/F30057 goodsList[], F30032/F30033)
 */
public class GoodsDto implements Serializable {

	private static final long serialVersionUID = 2988386488139170755L;
	private String buyNum;
	private String coverUrl;
	private String id;
	private String price;
	private String purPrice;
	private String subTitle;
	private String title;

	public String getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPurPrice() {
		return purPrice;
	}

	public void setPurPrice(String purPrice) {
		this.purPrice = purPrice;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
