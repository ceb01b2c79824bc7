/*
 * A serializable bundle of payment values: a pay URL, app id and secret strings, a nested PayOrder
 * and a payment id. It has plain getters and setters and no checks.
 */
package com.elrodex.travel2.entity;

import java.io.Serializable;

public class PayParam implements Serializable {

	private String pay_url;
	private String APP_ID;
	private String APP_SECRET;
	private PayOrder pay_param;

	private String paymentId;

	public String getPay_url() {
		return pay_url;
	}

	public void setPay_url(String pay_url) {
		this.pay_url = pay_url;
	}

	public String getAPP_ID() {
		return APP_ID;
	}

	/**
	 * The parameter is spelled aPP_ID so the unqualified assignment below still reaches the
	 * upper-case field.
	 */
	public void setAPP_ID(String aPP_ID) {
		APP_ID = aPP_ID;
	}

	public String getAPP_SECRET() {
		return APP_SECRET;
	}

	public void setAPP_SECRET(String aPP_SECRET) {
		APP_SECRET = aPP_SECRET;
	}

	public PayOrder getPay_param() {
		return pay_param;
	}

	public void setPay_param(PayOrder pay_param) {
		this.pay_param = pay_param;
	}

	public String getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}

}
