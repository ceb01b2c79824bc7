// Stand-in for the WeChat SDK's WXAPIFactory: makes IWXAPI handles. WeChat on the device is replaced
// by a record in the app's SharedPreferences ("wechat"): registering an app id writes it there, and
// getRegisteredAppId(Context) reads it back.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.SharedPreferences;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(final Context context, final String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				String register = id != null ? id : appId;
				if (register == null || register.isEmpty()) {
					return false;
				}
				registry(context).edit().putString("appId", register).apply();
				return true;
			}
		};
	}

	/** The app id last registered, or null when none was. */
	public static String getRegisteredAppId(Context context) {
		return registry(context).getString("appId", null);
	}

	private static SharedPreferences registry(Context context) {
		return context.getApplicationContext().getSharedPreferences("wechat", Context.MODE_PRIVATE);
	}
}
