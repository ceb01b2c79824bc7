/*
 * Describes one special entry, with author, counts, cover, detail text and URL, id, path, titles,
 * target and a raw length in seconds. Values come from the fourteen-argument constructor or
 * setters. getLenght formats the length with Android's TextUtils, so it needs the Android platform
 * classes. The public isPlay flag tracks play state next to the data, and toString dumps the raw
 * fields for logging. Serializable with a fixed version id.
 */
package com.elrodex.travel.model;

import android.text.TextUtils;

import java.io.Serializable;

public class SpecialDto implements Serializable {

	/**
	 * Fixed so serialized entries still load after recompiling; changing it breaks reading stored
	 * instances.
	 */
	private static final long serialVersionUID = 5591092296627392957L;

	private String auther;
	private String commentNum;
	private String cover;
	private String detail;
	private String detailUrl;
	private String id;
	private String isCollection;
	private String lenght;
	private String path;
	private String subTitle;
	private String title;
	private String collectionNum;
	private String visitNum;

	/**
	 * Public and also reachable through isPlay()/setPlay(); both touch the same field, which
	 * starts false and is not a constructor parameter.
	 */
	public boolean isPlay = false;

	public boolean isPlay() {
		return isPlay;
	}

	public void setPlay(boolean isPlay) {
		this.isPlay = isPlay;
	}

	private String target;
	
	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public SpecialDto() {
		super();
	}

	/**
	 * Target comes first, ahead of auther, unlike the field order; all fourteen arguments are
	 * Strings, so misordering compiles silently.
	 */
	public SpecialDto(String target, String auther, String commentNum,
			String cover, String detail, String detailUrl, String id,
			String isCollection, String lenght, String path, String subTitle,
			String title, String collectionNum, String visitNum) {
		super();
		this.target = target;
		this.auther = auther;
		this.commentNum = commentNum;
		this.cover = cover;
		this.detail = detail;
		this.detailUrl = detailUrl;
		this.id = id;
		this.isCollection = isCollection;
		this.lenght = lenght;
		this.path = path;
		this.subTitle = subTitle;
		this.title = title;
		this.collectionNum = collectionNum;
		this.visitNum = visitNum;
	}

	public String getAuther() {
		return auther;
	}

	public void setAuther(String auther) {
		this.auther = auther;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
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

	// Formats the stored length in seconds as minutes″seconds
	public String getLenght() {
		// A null or empty length is treated as "0", so it formats as "00″00"; text that is not a
		// whole number makes Long.valueOf throw a NumberFormatException.
		Long time = Long.valueOf(TextUtils.isEmpty(lenght) ? "0" : lenght);
		// Minutes and seconds are padded to at least two digits: "125" gives 2 and 5, so the
		// result is "02″05", while "6000" gives "100″00". The getter returns this formatted text
		// rather than the raw value, so passing it back to setLenght would store the formatted
		// string.
		return String.format("%1$02d″%2$02d", time / 60, time % 60);
	}

	public void setLenght(String lenght) {
		this.lenght = lenght;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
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

	public String getCollectionNum() {
		return collectionNum;
	}

	public void setCollectionNum(String collectionNum) {
		this.collectionNum = collectionNum;
	}

	public String getVisitNum() {
		return visitNum;
	}

	public void setVisitNum(String visitNum) {
		this.visitNum = visitNum;
	}

	/**
	 * Prints the raw lenght rather than the formatted getLenght result, and includes the isPlay
	 * flag.
	 */
	@Override
	public String toString() {
		return "SpecialDto [target=" + target + ", auther=" + auther
				+ ", commentNum=" + commentNum + ", cover=" + cover
				+ ", detail=" + detail + ", detailUrl=" + detailUrl + ", id="
				+ id + ", isCollection=" + isCollection + ", lenght=" + lenght
				+ ", path=" + path + ", subTitle=" + subTitle + ", title="
				+ title + ", collectionNum=" + collectionNum + ", visitNum="
				+ visitNum + ", isPlay=" + isPlay + "]";
	}
}
