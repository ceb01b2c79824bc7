/*
 * Holds a payment's amount and bill number; total_fee is a nullable Integer, so it stays null
 * until set and must be checked before unboxing.
 */
package com.elrodex.travel2.entity;

import java.io.Serializable;

/**
 * 支付参数 (PayParam.pay_param)
 */
public class PayOrder implements Serializable {

	private static final long serialVersionUID = 1552474283724038404L;
	/**
	 * 金额，单位为分
	 */
	private Integer total_fee;
	private String bill_no;

	public Integer getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(Integer total_fee) {
		this.total_fee = total_fee;
	}

	public String getBill_no() {
		return bill_no;
	}

	public void setBill_no(String bill_no) {
		this.bill_no = bill_no;
	}

}
