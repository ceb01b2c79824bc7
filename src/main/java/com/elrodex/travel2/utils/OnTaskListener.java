package com.elrodex.travel2.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.elrodex.travel.util.DialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener of one TaskUtil request. onAfter sets rtcode from the reply's "code" (0 when there is
 * no readable reply); subclasses call super.onAfter first and then test 200 == rtcode.
 */
public class OnTaskListener {
    private final Activity context;
    /**
     * Shows a waiting dialog from the start of the request until the reply arrives.
     */
    private final boolean showDialog;
    /**
     * Toasts the reply's description (or a network error) when the code is not 200.
     */
    private final boolean showError;
    private DialogUtil dialog;
    protected int rtcode;

    /**
     * No waiting dialog; errors are toasted.
     */
    public OnTaskListener(Activity context) {
        this(context, false, true);
    }

    public OnTaskListener(Activity context, boolean showDialog, boolean showError) {
        this.context = context;
        this.showDialog = showDialog;
        this.showError = showError;
    }

    /**
     * Called by TaskUtil on the main thread before the request is sent.
     */
    void onBefore() {
        if (showDialog) {
            dialog = new DialogUtil(context);
            dialog.show();
        }
    }

    public void onAfter(String rt) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        String msg;
        try {
            JSONObject obj = new JSONObject(rt);
            String code = obj.getString("code");
            rtcode = Integer.parseInt(code);
            msg = obj.optString("description");
            if (TextUtils.isEmpty(msg)) {
                msg = "请求失败(" + code + ")";
            }
        } catch (JSONException | NumberFormatException e) {
            rtcode = 0;
            msg = "网络连接失败，请稍后重试";
        }
        if (200 != rtcode && showError) {
            Tools.toastInfo(context, msg);
        }
    }
}
