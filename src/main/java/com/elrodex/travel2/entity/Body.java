package com.elrodex.travel2.entity;

import java.io.Serializable;

/**
 * 请求头: 每个请求的 "body" 字段 (Gson 序列化)
 */
public class Body implements Serializable {

	private static final long serialVersionUID = -2315718604218737412L;
	/**
	 * 当前区域编号，未选城市时为默认城市
	 */
	private String city = "4525062";
	/**
	 * 未登录时为 null (Gson 不输出)，退出登录后为 ""
	 */
	private String userid;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
