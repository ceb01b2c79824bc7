// Stand-in for the WeChat SDK's IWXAPI: the app's handle on WeChat, of which the app only registers itself.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	/** Registers the app id with WeChat; false for an empty id. */
	boolean registerApp(String appId);
}
