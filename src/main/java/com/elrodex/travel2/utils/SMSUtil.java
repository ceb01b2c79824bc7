package com.elrodex.travel2.utils;

import android.os.AsyncTask;

import com.chuanglan.sms.response.SmsSendResponse;
import com.cl253.smssdk.lib.SMSSDK;

/**
 * Sends a verification code by SMS off the main thread: execute(code, phone). The response goes to
 * the CallBack on the main thread; getCode() "0" means sent.
 */
public class SMSUtil extends AsyncTask<String, Void, SmsSendResponse> {
    private final CallBack callBack;

    public SMSUtil(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected SmsSendResponse doInBackground(String... params) {
        return SMSSDK.sendVerificationCode(params[1], params[0]);
    }

    @Override
    protected void onPostExecute(SmsSendResponse result) {
        callBack.onAfter(result);
    }

    public interface CallBack {
        void onAfter(SmsSendResponse result);
    }
}
