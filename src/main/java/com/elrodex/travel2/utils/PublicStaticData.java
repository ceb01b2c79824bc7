package com.elrodex.travel2.utils;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

/**
 * 全局共享的对象，由 PadApplication 在启动时赋值
 */
public class PublicStaticData {
    public static ShareSDK myShareSDK;
    /**
     * Application 的 Context
     */
    public static Context context;
}
