package com.elrodex.travel.model;

import java.io.Serializable;

/**
 * 用户收货地址 (taotao/F30052 的 result)
 */
public class AddressDto implements Serializable {

	private static final long serialVersionUID = -4398989103494123844L;
	private String name;
	private String phone;
	private String address;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
