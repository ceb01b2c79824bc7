/*
 * A serializable pair of a detail link and a picture link. picUrl starts as "x" rather than null,
 * so it stays non-null until a caller sets it.
 */
package com.elrodex.travel2.entity;

import java.io.Serializable;

public class CoverDto implements Serializable {
	private static final long serialVersionUID = -29450420091367382L;

	private  String detialUrl;
	private  String picUrl = "x";

	public String getDetialUrl() {
		return detialUrl;
	}

	public void setDetialUrl(String detialUrl) {
		this.detialUrl = detialUrl;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
