/*
 * Keeps one static Toast: each call cancels any earlier one and shows the new message, built on
 * the application context.
 */
package cc.lanrinor.citypicker.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    /**
     * 只保留一个 Toast: 新的提示替换还在显示的旧提示
     */
    public static void showToast(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
