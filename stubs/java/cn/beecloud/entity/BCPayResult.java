// Stand-in for BeeCloud's BCPayResult: how a payment ended, result SUCCESS, CANCEL, FAIL or UNKNOWN,
// with an error code, message and detail for FAIL.
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

public class BCPayResult implements BCResult {
	public static final String RESULT_SUCCESS = "SUCCESS";
	public static final String RESULT_CANCEL = "CANCEL";
	public static final String RESULT_FAIL = "FAIL";
	public static final String RESULT_UNKNOWN = "UNKNOWN";

	private final String result;
	private final Integer errCode;
	private final String errMsg;
	private final String detailInfo;

	public BCPayResult(String result, Integer errCode, String errMsg, String detailInfo) {
		this.result = result;
		this.errCode = errCode;
		this.errMsg = errMsg;
		this.detailInfo = detailInfo;
	}

	public String getResult() {
		return result;
	}

	public Integer getErrCode() {
		return errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public String getDetailInfo() {
		return detailInfo;
	}
}
