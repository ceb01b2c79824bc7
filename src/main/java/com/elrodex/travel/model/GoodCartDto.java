/*
 * Carries one cart line: buy and cart numbers, store data, prices, transport fields and cover
 * images. Prices and numbers are held as text, except count as an int and totleprice as a Double.
 * Instances are filled by the long constructor or by setters and read back by getters. The only
 * derived value is the cover list: getCoverUrls falls back to the single coverUrl when no list was
 * given. Serializable with a fixed version id, so stored instances stay readable as long as the
 * field layout stays compatible.
 */
package com.elrodex.travel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodCartDto implements Serializable {

	/**
	 * Fixed so serialized instances still load when the class compiles differently; change it only
	 * when stored data must be rejected.
	 */
	private static final long serialVersionUID = 7453918188760840759L;
	private String buyNum;
	private String cartNum;
	private String coverUrl;
	/**
	 * Prints all the string fields, coverUrls, count and Value, but not totleprice, so a logged
	 * total has to be read separately.
	 */
	@Override
	public String toString() {
		return "GoodCartDto [buyNum=" + buyNum + ", cartNum=" + cartNum
				+ ", coverUrl=" + coverUrl + ", describtion=" + describtion
				+ ", details=" + details + ", id=" + id + ", isCollection="
				+ isCollection + ", price=" + price + ", purPrice=" + purPrice
				+ ", storeId=" + storeId + ", storex=" + storex + ", storey="
				+ storey + ", subTitle=" + subTitle + ", title=" + title
				+ ", transfee=" + transfee + ", transway=" + transway
				+ ", coverUrls=" + coverUrls + ", storeIcon=" + storeIcon
				+ ", storeName=" + storeName + ", count=" + count + ", Value="
				+ Value + "]";
	}

	private String describtion;
	private String details;
	private String id;
	private String isCollection;
	private String price;
	private String purPrice;
	private String storeId;
	private String storex;
	/**
	 * A Double rather than a primitive, so it stays null until setTotleprice is called; neither
	 * constructor sets it, and unboxing it while null throws a NullPointerException.
	 */
	private Double totleprice;

	private String storey;
	private String subTitle;
	private String title;
	private String transfee;
	private String transway;
	/**
	 * May be null even when coverUrl is set; getCoverUrls fills the gap at read time.
	 */
	private List<String> coverUrls;
	private String storeIcon;
	private String storeName;
	/**
	 * A primitive int, so it reads 0 until set.
	 */
	private int count;
	private String Value;

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getStoreIcon() {
		return storeIcon;
	}

	public void setStoreIcon(String storeIcon) {
		this.storeIcon = storeIcon;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	/**
	 * When no list was stored, each call builds a fresh one-element list from coverUrl. For
	 * example, coverUrl "a.jpg" with coverUrls null gives ["a.jpg"], and a null coverUrl gives
	 * [null]. Elements added to that fallback list are not kept; only setCoverUrls stores a list.
	 */
	public List<String> getCoverUrls() {
		if (coverUrls == null) {
			return new ArrayList<>(Arrays.asList(coverUrl));
		}
		return coverUrls;
	}

	public void setCoverUrls(List<String> coverUrls) {
		this.coverUrls = coverUrls;
	}

	/**
	 * Leaves every reference field null and count at 0.
	 */
	public GoodCartDto() {
		super();
	}

	/**
	 * Takes 21 arguments, mostly Strings, so their order must match the field order shown here or
	 * values land in the wrong fields silently. The coverUrls list is stored as given.
	 */
	public GoodCartDto(String buyNum, String cartNum, String coverUrl,
			String describtion, String details, String id, String isCollection,
			String price, String purPrice, String storeId, String storex,
			String storey, String subTitle, String title, String transfee,
			String transway, List<String> coverUrls, String storeIcon,
			String storeName, int count, String Value) {
		super();
		this.buyNum = buyNum;
		this.cartNum = cartNum;
		this.coverUrl = coverUrl;
		this.describtion = describtion;
		this.details = details;
		this.id = id;
		this.isCollection = isCollection;
		this.price = price;
		this.purPrice = purPrice;
		this.storeId = storeId;
		this.storex = storex;
		this.storey = storey;
		this.subTitle = subTitle;
		this.title = title;
		this.transfee = transfee;
		this.transway = transway;
		this.coverUrls = coverUrls;
		this.storeIcon = storeIcon;
		this.storeName = storeName;
		this.count = count;
		this.Value = Value;
	}

	public String getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}

	public String getCartNum() {
		return cartNum;
	}

	public void setCartNum(String cartNum) {
		this.cartNum = cartNum;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getDescribtion() {
		return describtion;
	}

	public void setDescribtion(String describtion) {
		this.describtion = describtion;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsCollection() {
		return isCollection;
	}

	public void setIsCollection(String isCollection) {
		this.isCollection = isCollection;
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

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStorex() {
		return storex;
	}

	public void setStorex(String storex) {
		this.storex = storex;
	}

	public String getStorey() {
		return storey;
	}

	public void setStorey(String storey) {
		this.storey = storey;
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

	public String getTransfee() {
		return transfee;
	}

	public void setTransfee(String transfee) {
		this.transfee = transfee;
	}

	public String getTransway() {
		return transway;
	}

	public void setTransway(String transway) {
		this.transway = transway;
	}

	public Double getTotleprice() {
		return totleprice;
	}

	public void setTotleprice(Double totleprice) {
		this.totleprice = totleprice;
	}

}
