/*
 * Describes one item inside an order: its icon, id, name, quantity, price, status and transport
 * way. It also holds two return fields as text and a list of codeListDto entries. With no explicit
 * constructor, instances start with every field null and are filled through setters. Serializable
 * with a fixed version id.
 */
package com.elrodex.travel.model;

import java.io.Serializable;
import java.util.List;

public class OrderGoodDto implements Serializable {

	/**
	 * Fixed so serialized items still load after recompiling; changing it breaks reading stored
	 * instances.
	 */
	private static final long serialVersionUID = -8016811154269824285L;
	public List<codeListDto> getCodeList() {
		return codeList;
	}

	public void setCodeList(List<codeListDto> codeList) {
		this.codeList = codeList;
	}

	/**
	 * Held as a String rather than a boolean, so whatever text the data source supplies is kept
	 * unparsed; hasReturn is held the same way.
	 */
	private String canReturn;
	private List<codeListDto> codeList;
	private String goodsIconUrl;
	private String goodsId;
	private String goodsName;
	private String hasReturn;
	/**
	 * Quantity as text; any arithmetic on it needs parsing by the caller, as with price.
	 */
	private String num;
	private String ordergoodsId;
	private String price;
	private String status;

	private String transway;
	
	public String getCanReturn() {
		return canReturn;
	}

	public void setCanReturn(String canReturn) {
		this.canReturn = canReturn;
	}

	public String getGoodsIconUrl() {
		return goodsIconUrl;
	}

	public void setGoodsIconUrl(String goodsIconUrl) {
		this.goodsIconUrl = goodsIconUrl;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getHasReturn() {
		return hasReturn;
	}

	public void setHasReturn(String hasReturn) {
		this.hasReturn = hasReturn;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getOrdergoodsId() {
		return ordergoodsId;
	}

	public void setOrdergoodsId(String ordergoodsId) {
		this.ordergoodsId = ordergoodsId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTransway() {
		return transway;
	}

	public void setTransway(String transway) {
		this.transway = transway;
	}

}
