// Stand-in for ShareSDK's PlatformDb: the account a platform signed in with, kept on the device in
// SharedPreferences; empty strings before the first authorisation (or before MobSDK.init).
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.mob.MobSDK;

public class PlatformDb {
	private final String platform;

	PlatformDb(String platform) {
		this.platform = platform;
	}

	static SharedPreferences prefs() {
		Context context = MobSDK.getContext();
		return context == null ? null : context.getSharedPreferences("sharesdk_accounts", Context.MODE_PRIVATE);
	}

	public String getUserId() {
		return get("userId");
	}

	public String getUserName() {
		return get("userName");
	}

	private String get(String key) {
		SharedPreferences prefs = prefs();
		return prefs == null ? "" : prefs.getString(platform + "." + key, "");
	}
}
