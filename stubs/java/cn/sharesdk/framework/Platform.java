// Stand-in for ShareSDK's Platform: a sign-in service. Authorisation completes on the main looper
// with an account made on the device: a UUID kept per platform (the same on every later sign-in)
// and a user name made from the platform's name and that id.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
	public static final int ACTION_AUTHORIZING = 1;

	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
		this.db = new PlatformDb(name);
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (MobSDK.getContext() == null) {
					listener.onError(Platform.this, ACTION_AUTHORIZING, new IllegalStateException("MobSDK.init was not called"));
					return;
				}
				String userId = db.getUserId();
				if (userId.isEmpty()) {
					userId = UUID.randomUUID().toString();
					PlatformDb.prefs().edit().putString(name + ".userId", userId)
							.putString(name + ".userName", name + "用户" + userId.substring(0, 6)).apply();
				}
				HashMap<String, Object> res = new HashMap<String, Object>();
				res.put("id", userId);
				res.put("nickname", db.getUserName());
				listener.onComplete(Platform.this, ACTION_AUTHORIZING, res);
			}
		});
	}
}
