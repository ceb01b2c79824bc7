/*
 * Keeps the signed-in account, a Body and an Area in one serializable object. When an instance is
 * created, the area id is set to the body's city.
 */
package com.elrodex.travel2.entity;

import com.elrodex.travel.model.Account;

import java.io.Serializable;

/**
 * 全局变量
 * 
 */
public class AppData implements Serializable {
	private static final long serialVersionUID = -8591415226533961711L;

	private Account account;// 用户信息
	private Body body = new Body();
	private Area area = new Area();
	{
		area.setAreaid(body.getCity());// 未选城市时为默认城市
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}


	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		// Replacing the body later does not update the area id.
		this.body = body;
	}

	public Area getArea() {
		return area;
	}

	public void setArea(Area area) {
		this.area = area;
	}
}
