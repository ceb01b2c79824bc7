package com.elrodex.travel.model;

import java.io.Serializable;

/**
 * 订单商品的消费码 (wode/F50034)
 */
public class codeListDto implements Serializable {

	private static final long serialVersionUID = 4218852612115128087L;
	private String code;
	private String codeId;
	private String status;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCodeId() {
		return codeId;
	}

	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
