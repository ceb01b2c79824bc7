// Stand-in for the Baidu Map SDK's SDKInitializer: the renderer needs no engine or key here, so
// initialising keeps the application context and nothing more.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static Context context;

	public static void initialize(Context context) {
		SDKInitializer.context = context.getApplicationContext();
	}
}
