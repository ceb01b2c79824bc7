// Stand-in for BeeCloud's BCPay, billing: no payment channel is reached from here, so every request
// answers unpaid (FAIL, "NOT_PAID") on the main looper, as the SDK's callback would arrive; WeChat
// counts as installed only when the WeChat app (com.tencent.mm) is on the device. Only test code can
// make requests answer SUCCESS, through the package-private hook BCPay.paid.
package cn.beecloud;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;

public class BCPay {
	/** Test hook: while true, requests are paid. */
	static boolean paid;

	private static Context context;
	private static String wechatAppId;

	private BCPay() {
	}

	public static BCPay getInstance(Context context) {
		BCPay.context = context.getApplicationContext();
		return new BCPay();
	}

	/** Null when WeChat pay can be used, otherwise why not. */
	public static String initWechatPay(Context context, String wechatAppId) {
		BCPay.context = context.getApplicationContext();
		if (wechatAppId == null || wechatAppId.isEmpty()) {
			return "微信 AppID 为空";
		}
		BCPay.wechatAppId = wechatAppId;
		return null;
	}

	public static boolean isWXAppInstalledAndSupported() {
		if (context == null) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isWXPaySupported() {
		return wechatAppId != null && isWXAppInstalledAndSupported();
	}

	public void reqWXPaymentAsync(String billTitle, Integer billTotalFee, String billNum, Map<String, String> optional,
			BCCallback callback) {
		pay("微信", billTitle, billTotalFee, billNum, callback);
	}

	public void reqAliPaymentAsync(String billTitle, Integer billTotalFee, String billNum, Map<String, String> optional,
			BCCallback callback) {
		pay("支付宝", billTitle, billTotalFee, billNum, callback);
	}

	private void pay(String channel, String billTitle, Integer billTotalFee, String billNum, final BCCallback callback) {
		final BCPayResult result;
		if (BeeCloud.appId == null || BeeCloud.appId.isEmpty() || BeeCloud.appSecret == null || BeeCloud.appSecret.isEmpty()) {
			result = new BCPayResult(BCPayResult.RESULT_FAIL, -1, "APP_INVALID", "BeeCloud.setAppIdAndSecret 未调用");
		} else if (billTitle == null || billTotalFee == null || billTotalFee <= 0 || billNum == null || billNum.isEmpty()) {
			result = new BCPayResult(BCPayResult.RESULT_FAIL, -2, "PARAM_INVALID", "订单标题、金额或订单号无效");
		} else if (paid) {
			result = new BCPayResult(BCPayResult.RESULT_SUCCESS, 0, "", "");
		} else {
			result = new BCPayResult(BCPayResult.RESULT_FAIL, -3, "NOT_PAID",
					channel + "未支付：此环境不连接支付渠道，订单 " + billNum + " 未付款");
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.done(result);
			}
		});
	}
}
