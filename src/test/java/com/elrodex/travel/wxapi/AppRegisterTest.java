/*
 * Sends WeChat's refresh broadcast to the application and runs the main looper so the receiver
 * declared in the manifest handles it. Before the broadcast WXAPIFactory has no app id registered;
 * after it, the id "YOUR_WECHAT_APP_ID" is registered.
 */
package com.elrodex.travel.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's receiver of WeChat's refresh broadcast registers the app with WeChat. */
@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest {

	@Test
	public void refreshBroadcastRegistersTheAppWithWeChat() {
		Application app = RuntimeEnvironment.getApplication();
		assertNull(WXAPIFactory.getRegisteredAppId(app));
		app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		// Broadcasts are delivered on the main looper, so the receiver has not run until the
		// looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("YOUR_WECHAT_APP_ID", WXAPIFactory.getRegisteredAppId(app));
	}
}
