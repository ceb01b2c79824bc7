/*
 * Registers the app with WeChat through the Tencent SDK each time this receiver gets any
 * broadcast, using the id passed to registerApp.
 */
package com.elrodex.travel.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 用于接收应用注册广播
 * 
 * */
public class AppRegister extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		//将该app注册到微信
		WXAPIFactory.createWXAPI(context, null).registerApp("YOUR_WECHAT_APP_ID");
	}

}
