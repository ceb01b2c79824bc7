/*
 * Represents an order from one store: money, order id, store icon, id and name, transport fee, a
 * status, a value and a subtotal. It holds three lists. goodsLists contains GoodCartDto items,
 * while orderList and goodsList both contain OrderGoodDto items. The constructor fills goodsLists
 * and orderList; goodsList and xiaoji only change through their setters. Serializable with a fixed
 * version id.
 */
package com.elrodex.travel.model;

import java.io.Serializable;
import java.util.List;

public class OrderDto implements Serializable{


	public List<OrderGoodDto> getOrderList() {
		return orderList;
	}
	public void setOrderList(List<OrderGoodDto> orderList) {
		this.orderList = orderList;
	}
	private String orderStatus;
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	/**
	 * The parameter named goodsList is stored in goodsLists, the GoodCartDto list, not in the
	 * goodsList field. That field stays null here, as does xiaoji at 0.0.
	 */
	public OrderDto(List<GoodCartDto> goodsList, String money, String orderId,
			String storeIcon, String storeId, String storeName,
			String transFee, String value,String orderStatus,List<OrderGoodDto> orderList) {
		super();
		this.goodsLists = goodsList;
		this.money = money;
		this.orderId = orderId;
		this.storeIcon = storeIcon;
		this.storeId = storeId;
		this.storeName = storeName;
		this.transFee = transFee;
		this.Value = value;
		this.orderStatus=orderStatus;
		this.orderList=orderList;
	}
	private List<OrderGoodDto> orderList;
	/**
	 * Capitalised, so its accessors are getValue and setValue, with the constructor's lowercase
	 * value argument assigned to it.
	 */
	private String Value;
	public String getValue() {
		return Value;
	}
	public void setValue(String value) {
		Value = value;
	}
	/**
	 * Fixed so serialized orders still load after recompiling; changing it makes previously stored
	 * instances unreadable.
	 */
	private static final long serialVersionUID = -67165657366337342L;
	private List<GoodCartDto> goodsLists;
	public List<GoodCartDto> getGoodsLists() {
		return goodsLists;
	}
	/**
	 * Writes goodsLists even though its parameter is named goodsList; setGoodsList is the one that
	 * writes the OrderGoodDto list.
	 */
	public void setGoodsLists(List<GoodCartDto> goodsList) {
		this.goodsLists = goodsList;
	}
	private String money;
	private String orderId;
	private String storeIcon;
	private String storeId;
	private String storeName;
	private String transFee;
	
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getStoreIcon() {
		return storeIcon;
	}
	public void setStoreIcon(String storeIcon) {
		this.storeIcon = storeIcon;
	}
	public String getStoreId() {
		return storeId;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getTransFee() {
		return transFee;
	}
	public void setTransFee(String transFee) {
		this.transFee = transFee;
	}
	/**
	 * Shares its element type with orderList, but the two are separate fields; setting one leaves
	 * the other unchanged.
	 */
	private List<OrderGoodDto> goodsList;
	public List<OrderGoodDto> getGoodsList() {
		return goodsList;
	}
	public void setGoodsList(List<OrderGoodDto> goodsList) {
		this.goodsList = goodsList;
	}
	
	public OrderDto() {}
	/**
	 * A primitive double, so it reads 0.0 until setXiaoji is called.
	 */
	private double xiaoji;
	public double getXiaoji() {
		return xiaoji;
	}
	public void setXiaoji(double xiaoji) {
		this.xiaoji = xiaoji;
	}
	
}
