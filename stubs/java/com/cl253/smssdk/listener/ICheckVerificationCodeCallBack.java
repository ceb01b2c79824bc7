// Stand-in for the 253 SMS SDK's ICheckVerificationCodeCallBack: the answer to SMSSDK.checkVerificationCode.
package com.cl253.smssdk.listener;

public interface ICheckVerificationCodeCallBack {
	void onVerificationCodeCorrect();

	void onVerificationCodeError(int errorcode, String msg);
}
