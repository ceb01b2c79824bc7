/*
 * Builds a form body from the parameter map, posts it with a 5 s connect timeout and a 10 s read
 * timeout, then reads the whole reply into memory and decodes it with the same charset used to
 * encode the request.
 */
package com.elrodex.travel.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {
	private static final String TAG = "HttpUtils";

	/**
	 * 以表单 (application/x-www-form-urlencoded) POST 提交 params，返回服务器应答的原文。
	 * 值为 null 的参数不提交。失败时返回 ""，不返回 null。
	 */
	public static String submitPostData(String url, Map<String, String> params, String encode) {
		HttpURLConnection conn = null;
		try {
			StringBuilder data = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (entry.getValue() == null) {
						continue;
					}
					// The '&' goes only between pairs that are written, so skipped entries leave
					// no gap: {a=1, b=null, c="x y"} gives a=1&c=x+y.
					if (data.length() > 0) {
						data.append('&');
					}
					data.append(URLEncoder.encode(entry.getKey(), encode)).append('=')
							.append(URLEncoder.encode(entry.getValue(), encode));
				}
			}
			byte[] bytes = data.toString().getBytes(encode);

			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encode);
			// The body is built before connecting so its exact length is known; a null params map
			// sends zero bytes.
			conn.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();

			int status = conn.getResponseCode();
			// Any status other than 200, including other 2xx codes, returns "" without reading the
			// body.
			if (status != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, url + " -> HTTP " + status);
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			return new String(buf.toByteArray(), encode);
		} catch (Exception e) {
			Log.e(TAG, url + " -> " + e);
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
