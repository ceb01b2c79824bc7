/*
 * A serializable holder that pairs a GoodCartDto result with a list of cover URL strings. Both
 * fields start null, and the getters return the stored references, so callers must check for null.
 */
package com.elrodex.travel2.entity;

import com.elrodex.travel.model.GoodCartDto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 购物车实体类
 */
public class Goods implements Serializable {

	private static final long serialVersionUID = 5213948268526781552L;
	
	private GoodCartDto result;
	
	private ArrayList<String> coverUrls;

	public GoodCartDto getResult() {
		return result;
	}

	public void setResult(GoodCartDto result) {
		this.result = result;
	}

	public ArrayList<String> getCoverUrls() {
		return coverUrls;
	}

	public void setCoverUrls(ArrayList<String> coverUrls) {
		this.coverUrls = coverUrls;
	}
	
	
}
