package com.elrodex.travel;

/** 
 * Application级别的一些全局参数
 */
public final class BuildConfig {
	/**
     * 是否调试模式
     */
    public final static boolean DEBUG = true;
    
}
