package com.elrodex.travel.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DES {

	/**
	 * DES/ECB/PKCS5Padding 加密，密钥为 key 的 UTF-8 字节 (前 8 字节)，结果为 Base64 (DEFAULT，
	 * 含换行，由调用方去除)。失败时返回 ""。
	 */
	public static String encryptDES(String encryptString, String encryptKey) {
		try {
			SecretKeySpec key = new SecretKeySpec(encryptKey.getBytes("UTF-8"), 0, 8, "DES");
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] encryptedData = cipher.doFinal(encryptString.getBytes("UTF-8"));
			return Base64.encodeToString(encryptedData, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
