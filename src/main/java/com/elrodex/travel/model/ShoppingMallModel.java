package com.elrodex.travel.model;

import java.io.Serializable;

/**
 * 淘淘页轮播广告 (taotao/F30058 的 result[])
 */
public class ShoppingMallModel implements Serializable {

	private static final long serialVersionUID = 6325257805677326799L;
	private String cover;
	private String detailUrl;

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

}
