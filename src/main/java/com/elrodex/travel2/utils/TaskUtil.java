package com.elrodex.travel2.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elrodex.travel.util.HttpUtils;

import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One backend request: posts the map's form fields ("body", "param") to BASE_URL + path on a
 * background thread, URL-decodes the reply and hands it to the listener on the main thread.
 */
public class TaskUtil {
    private static final String TAG = "TaskUtil";
    private static final String BASE_URL = "http://www.travel-service.example:9090/shopService/";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTaskListener listener;

    public TaskUtil setOnNetListener(OnTaskListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Called on the main thread. A failed request reaches the listener as "".
     */
    public void execute(final String intf, final Map<String, String> map) {
        if (listener != null) {
            listener.onBefore();
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String rt = HttpUtils.submitPostData(BASE_URL + intf, map, "utf-8");
                try {
                    rt = URLDecoder.decode(rt, "UTF-8");
                } catch (Exception e) {
                    Log.e(TAG, intf + ": reply not decodable: " + e);
                    rt = "";
                }
                final String reply = rt;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAfter(reply);
                        }
                    }
                });
            }
        });
    }
}
