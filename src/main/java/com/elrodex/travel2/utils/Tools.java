/*
 * Static helpers for the app's screens: a short toast, a random six-digit code drawn from one
 * shared SecureRandom, and rounding a coordinate to six decimal places.
 */
package com.elrodex.travel2.utils;

import android.content.Context;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;

public class Tools {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void toastInfo(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 6 位数字的短信验证码
     */
    public static String getSmsCode() {
        // nextInt(1000000) yields 0 to 999999 and %06d pads with leading zeros, so a draw of 42
        // becomes "000042".
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    /**
     * 经纬度保留 6 位小数 (四舍五入)
     */
    public static double fmt_loc(double loc) {
        return BigDecimal.valueOf(loc).setScale(6, RoundingMode.HALF_UP).doubleValue();
    }
}
