// Stand-in for BeeCloud's BeeCloud: keeps the app id and secret that BCPay requests need.
package cn.beecloud;

public class BeeCloud {
	static String appId;
	static String appSecret;

	public static void setAppIdAndSecret(String appId, String appSecret) {
		BeeCloud.appId = appId;
		BeeCloud.appSecret = appSecret;
	}
}
