package com.elrodex.travel.model;

import java.io.Serializable;

/**
 * 登录用户信息 (wode/F50065, F50066, F50067 的 result)
 */
public class Account implements Serializable {

	private static final long serialVersionUID = 3201511245514452571L;
	private String userid;
	private String nickname;
	/**
	 * 推荐码
	 */
	private String code;
	private String iconUrl;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

}
