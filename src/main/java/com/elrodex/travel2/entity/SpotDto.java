/*
 * Holds one scenic spot's id, name, pinyin name, picture and audio URLs, visit count, distance and
 * coordinates, all as strings with getters and setters. isplayer, the only public field without
 * accessors, is an int that starts at 0 and is set directly by whoever shows the list.
 */
package com.elrodex.travel2.entity;

import java.io.Serializable;

/**
 * 景点 (guangguang/F20022, F20024 的 result[])
 */
public class SpotDto implements Serializable {

	private static final long serialVersionUID = 4805092832385606138L;
	private String spotId;
	private String name;
	private String namePinYin;
	private String picUrl;
	private String audioUrl;
	/**
	 * Kept as text like distance and the coordinates; parse it before comparing or sorting
	 * numerically.
	 */
	private String visitNum;
	/**
	 * 距离，单位 KM
	 */
	private String distance;
	/**
	 * 经度
	 */
	private String x;
	/**
	 * 纬度
	 */
	private String y;
	/**
	 * 列表中的播放状态: 0 未播放, 1 播放中
	 */
	public int isplayer;

	public String getSpotId() {
		return spotId;
	}

	public void setSpotId(String spotId) {
		this.spotId = spotId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNamePinYin() {
		return namePinYin;
	}

	public void setNamePinYin(String namePinYin) {
		this.namePinYin = namePinYin;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public String getVisitNum() {
		return visitNum;
	}

	public void setVisitNum(String visitNum) {
		this.visitNum = visitNum;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}

}
