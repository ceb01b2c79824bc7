// Stand-in for the Chuanglan (253) SMS API's SmsSendResponse: the answer to a send; code "0" means
// sent, any other code comes with an error message.
package com.chuanglan.sms.response;

public class SmsSendResponse {
	private final String code;
	private final String errorMsg;

	public SmsSendResponse(String code, String errorMsg) {
		this.code = code;
		this.errorMsg = errorMsg;
	}

	public String getCode() {
		return code;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
