// Stand-in for MobSDK (the base of ShareSDK): keeps the application context that the sign-in
// platforms keep their device-made accounts in.
package com.mob;

import android.content.Context;

public class MobSDK {
	private static Context context;

	public static void init(Context context) {
		MobSDK.context = context.getApplicationContext();
	}

	/** Null until init is called. */
	public static Context getContext() {
		return context;
	}
}
