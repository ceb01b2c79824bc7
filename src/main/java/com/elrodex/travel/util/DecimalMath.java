package com.elrodex.travel.util;

import java.math.BigDecimal;

/**
 * 精确的十进制运算，避免 double 的舍入误差
 */
public class DecimalMath {

	/**
	 * v1 × v2，结果为十进制文本
	 */
	public static String mul(String v1, String v2) {
		return new BigDecimal(v1).multiply(new BigDecimal(v2)).toPlainString();
	}
}
