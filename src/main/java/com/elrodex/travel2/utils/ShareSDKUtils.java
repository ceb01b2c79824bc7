package com.elrodex.travel2.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Third-party sign-in through ShareSDK.
 */
public class ShareSDKUtils {

    /**
     * Authorises with the platform named (e.g. Wechat.NAME); its outcome goes to the listener.
     */
    public static void Login(String platformName, PlatformActionListener listener) {
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(listener);
        platform.authorize();
    }
}
