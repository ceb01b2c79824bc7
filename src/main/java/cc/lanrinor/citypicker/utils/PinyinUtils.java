/*
 * Maps a pinyin string to an index label: an ASCII first letter comes back uppercased, a leading
 * "1" gives "开通", and null, empty or any other first character gives "定位".
 */
package cc.lanrinor.citypicker.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {

    @SuppressLint("DefaultLocale")
    public static String getFirstLetter(String pinyin) {

        String firstLetter;

        if (TextUtils.isEmpty(pinyin)) {
            firstLetter = "定位";
        } else {
            String firstString = pinyin.substring(0, 1);

            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            // For example "beijing" yields "b", which matches and is returned as "B".
            if (pattern.matcher(firstString).matches()) {
                firstLetter = firstString.toUpperCase();
            } else if ("0".equals(firstString)) {
                firstLetter = "定位";
            } else if ("1".equals(firstString)) {
                firstLetter = "开通";
            } else {
                firstLetter = "定位";
            }
        }
        return firstLetter;
    }
}
