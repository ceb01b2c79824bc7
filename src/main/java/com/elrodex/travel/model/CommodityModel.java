/*
 * Carries one commodity record as six strings, neirong, jiage and goumai among them, all filled by
 * the six-argument constructor or by setters. Being Serializable, a record can be passed whole
 * through Java serialization.
 */
package com.elrodex.travel.model;

import java.io.Serializable;

public class CommodityModel implements Serializable{
	private String src;
	private String title;
	private String neirong;
	private String jiage;
	private String goumai;
	private String id;
	/**
	 * Every parameter is a String, so the compiler cannot catch swapped arguments; the order must
	 * be src, title, neirong, jiage, goumai, id.
	 */
	public CommodityModel(String src,String title,String neirong,String jiage,String goumai,String id){
		this.src=src;
		this.title=title;
		this.neirong=neirong;
		this.jiage=jiage;
		this.goumai=goumai;
		this.id=id;
	}
	/**
	 * Leaves every field null until a setter runs.
	 */
	public CommodityModel(){}
	public String getSrc() {
		return src;
	}
	public void setSrc(String src) {
		this.src = src;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getNeirong() {
		return neirong;
	}
	public void setNeirong(String neirong) {
		this.neirong = neirong;
	}
	public String getJiage() {
		return jiage;
	}
	public void setJiage(String jiage) {
		this.jiage = jiage;
	}
	public String getGoumai() {
		return goumai;
	}
	public void setGoumai(String goumai) {
		this.goumai = goumai;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
}
