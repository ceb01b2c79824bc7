// Stand-in for the 253 SMS SDK's SMSSDK, a sign-in service: sending a verification code records it
// (in the app's SharedPreferences "sms_codes", by phone) and logs it, tag "SMSSDK", so a person can
// read it; checking a code answers, on the main looper, from the codes recorded, and uses up the
// one it matches. getSentCode(Context, phone) reads the code last sent to a phone.
package com.cl253.smssdk.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chuanglan.sms.response.SmsSendResponse;
import com.cl253.smssdk.listener.ICheckVerificationCodeCallBack;

import java.util.Map;

public class SMSSDK {
	private static final String TAG = "SMSSDK";
	private static Context context;

	public static void initSDK(Context context, String appKey, String appSecret) {
		if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
			throw new IllegalArgumentException("appKey and appSecret are required");
		}
		SMSSDK.context = context.getApplicationContext();
	}

	/** Sends the code to the phone: "0" when sent, otherwise an error code and message. */
	public static SmsSendResponse sendVerificationCode(String phone, String code) {
		if (context == null) {
			return new SmsSendResponse("101", "SMSSDK.initSDK was not called");
		}
		if (phone == null || !phone.matches("1\\d{10}")) {
			return new SmsSendResponse("102", "invalid phone number: " + phone);
		}
		if (code == null || code.isEmpty()) {
			return new SmsSendResponse("103", "empty verification code");
		}
		codes(context).edit().putString(phone, code).commit();
		Log.i(TAG, "verification code " + code + " sent to " + phone);
		return new SmsSendResponse("0", "");
	}

	public static void checkVerificationCode(Context context, final String code,
			final ICheckVerificationCodeCallBack callBack) {
		final SharedPreferences codes = codes(context);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (Map.Entry<String, ?> sent : codes.getAll().entrySet()) {
					if (sent.getValue().equals(code)) {
						codes.edit().remove(sent.getKey()).commit();
						callBack.onVerificationCodeCorrect();
						return;
					}
				}
				callBack.onVerificationCodeError(104, "verification code not sent or already used");
			}
		});
	}

	/** The code last sent to the phone and not yet used, or null. */
	public static String getSentCode(Context context, String phone) {
		return codes(context).getString(phone, null);
	}

	private static SharedPreferences codes(Context context) {
		return context.getApplicationContext().getSharedPreferences("sms_codes", Context.MODE_PRIVATE);
	}
}
