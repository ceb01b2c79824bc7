/*
 * Checks that a string is an 11-digit mobile number as MOBILE defines; null returns false.
 */
package com.elrodex.travel.util;

import java.util.regex.Pattern;

public class Utils {
	/**
	 * 1 开头、第二位 3-9 的 11 位数字
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && MOBILE.matcher(mobiles).matches();
	}
}
