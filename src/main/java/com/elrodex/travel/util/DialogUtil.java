package com.elrodex.travel.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * 等待提示框。给的是 Application 的 Context 时对话框无法显示，改为 Toast 提示。
 */
public class DialogUtil {
	private static final String MESSAGE = "请稍候...";
	private final Context context;
	private final ProgressDialog dialog;

	public DialogUtil(Context context) {
		this.context = context;
		dialog = new ProgressDialog(context);
		dialog.setMessage(MESSAGE);
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
	}

	public void show() {
		try {
			dialog.show();
		} catch (WindowManager.BadTokenException e) {
			Log.w("DialogUtil", "dialog not shown: " + e.getMessage());
			Toast.makeText(context, MESSAGE, Toast.LENGTH_SHORT).show();
		}
	}

	public void dismiss() {
		try {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
			// 所在窗口已关闭
			Log.w("DialogUtil", "dialog not dismissed: " + e.getMessage());
		}
	}
}
