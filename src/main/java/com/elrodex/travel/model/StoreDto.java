package com.elrodex.travel.model;

import java.io.Serializable;

/**
 * 店铺详情 (taotao/F30031 的 result)
 */
public class StoreDto implements Serializable {

	private static final long serialVersionUID = 9125352037719672733L;
	private String storeId;
	private String storeName;
	private String storeCover;
	private String storePhone;
	private String storeDetial;
	private String collectionnum;
	private String isCollection;
	private String storeX;
	private String storeY;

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

	public String getStoreCover() {
		return storeCover;
	}

	public void setStoreCover(String storeCover) {
		this.storeCover = storeCover;
	}

	public String getStorePhone() {
		return storePhone;
	}

	public void setStorePhone(String storePhone) {
		this.storePhone = storePhone;
	}

	public String getStoreDetial() {
		return storeDetial;
	}

	public void setStoreDetial(String storeDetial) {
		this.storeDetial = storeDetial;
	}

	public String getCollectionnum() {
		return collectionnum;
	}

	public void setCollectionnum(String collectionnum) {
		this.collectionnum = collectionnum;
	}

	public String getIsCollection() {
		return isCollection;
	}

	public void setIsCollection(String isCollection) {
		this.isCollection = isCollection;
	}

	public String getStoreX() {
		return storeX;
	}

	public void setStoreX(String storeX) {
		this.storeX = storeX;
	}

	public String getStoreY() {
		return storeY;
	}

	public void setStoreY(String storeY) {
		this.storeY = storeY;
	}

	@Override
	public String toString() {
		return "StoreDto [storeId=" + storeId + ", storeName=" + storeName
				+ ", storeCover=" + storeCover + ", storePhone=" + storePhone
				+ ", storeDetial=" + storeDetial + ", collectionnum=" + collectionnum
				+ ", isCollection=" + isCollection + ", storeX=" + storeX
				+ ", storeY=" + storeY + "]";
	}

}
