/*
 * Computes lowercase hex MD5 digests of a string's UTF-8 bytes and upper-cases text one character
 * at a time. md5 hashes the bytes, and toHex writes two characters per byte, so the 16-byte digest
 * becomes 32 characters.
 */
package com.elrodex.travel.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    private static final char[] CHS = "0123456789abcdef".toCharArray();

    public static String md5(String src) {
        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            return toHex(md.digest(src.getBytes("utf-8"))); // UTF-8
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        // Reached only after one of the lookups above throws; the result is a fixed 32-character
        // string.
        return "00000000000000000000000000000000";
    }

    private static String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (byte b : bytes) {
            // Masking before the shift keeps each nibble in 0-15: for byte 0xA7 (-89), high is 10
            // ('a') and low is 7 ('7').
            int high = (b & 0xf0) >>> 4;
            int low = b & 0x0f;
            sb.append(CHS[high]).append(CHS[low]);
        }
        return sb.toString();
    }

    /**
     * Returns "" for empty text; null text throws when toCharArray is called.
     */
    public static String upperCase(String text) {
        String s = "";
        char[] chars = text.toCharArray();
        for (Character c : chars) {
            c = Character.toUpperCase(c);
            s += String.valueOf(c);
        }
        return s;
    }
}
