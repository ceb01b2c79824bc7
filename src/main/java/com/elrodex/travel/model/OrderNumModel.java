/*
 * Pairs a quantity with a goodsCardId, both kept as strings. Instances come from the two-argument
 * constructor or the empty one plus setters, and are Serializable.
 */
package com.elrodex.travel.model;

import java.io.Serializable;

public class OrderNumModel implements Serializable {
	private String num;
	private String goodsCardId;

	/**
	 * The quantity comes first and the id second; both are Strings, so swapped arguments compile
	 * without error.
	 */
	public OrderNumModel(String num, String goodsCardId) {
		super();
		this.num = num;
		this.goodsCardId = goodsCardId;
	}

	public OrderNumModel() {
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getGoodsCardId() {
		return goodsCardId;
	}

	public void setGoodsCardId(String goodsCardId) {
		this.goodsCardId = goodsCardId;
	}

}
