/*
 * Shows a notice detail in a WebView. onCreate reads the user's city and id from the application
 * data, then init takes the "description" extra, appends the current longitude, latitude, city and
 * user id as query parameters, and puts the resulting string into the WebView as the body of an
 * inline HTML page. init also sets up JavaScript, zoom, DOM storage and an app cache, and exposes
 * the activity to page scripts as "nativeMethod". It also wires the title-bar back button, in-page
 * history navigation and a progress bar that follows page loading. city and userid must be set
 * before init runs, because the string is built there.
 */
package com.elrodex.travel.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.elrodex.travel.R;
import com.elrodex.travel.base.BaseActivity;
import com.elrodex.travel.base.PadApplication;

public class TongzhiXiangqingActivity extends BaseActivity {

	public static final int Mars = 0;
	private ProgressBar bar;

	private TextView mTxtTitel;
	private ImageButton mBtnBack;

	private WebView webView;

	private PadApplication mApp;

	private String city;
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_tongzhi_xiangqing);

		mApp = (PadApplication) getApplication();
		// city and userid are read once here from the application's stored body data and reused by
		// init when the query string is built.
		city = mApp.getAppData().getBody().getCity();
		userid = mApp.getAppData().getBody().getUserid();

		init();

	}

	@SuppressLint("JavascriptInterface")
	public void init() {
		getIntent();
		// TongzhitonggaoActivity puts this extra with a String value, so the cast holds for that
		// caller. The value is treated as a string that already has a query part, because the
		// parameters below are joined with "&".
		String URL = (String) getIntent().getSerializableExtra("description");
		webView = (WebView) findViewById(R.id.webView1);
		bar = (ProgressBar) findViewById(R.id.myProgressBar);
		mTxtTitel = (TextView) findViewById(R.id.txt_title);

		mBtnBack = (ImageButton) findViewById(R.id.ibtn_menu_titlebar);
		mBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Example: a description of "a?id=7" with longitude 116.3 and latitude 39.9 gives
		// "a?id=7&x=116.3&y=39.9&city=<city>&userid=<userid>". The numbers appear as String
		// concatenation prints them.
		String url = URL + "&" + "x=" + mApp.getMyLongitudeX() + "&y="
				+ mApp.getMyLatitudeY() + "&city=" + city + "&userid="
				+ userid;
		// With a null base URL the string becomes the text content of an inline UTF-8 HTML
		// document, not a page fetched from that address.
		webView.loadDataWithBaseURL(null, "<!DOCTYPE html><html><body>" + url
				+ "</body></html>", "text/html", "utf-8", null);
		WebSettings webSettings = webView.getSettings();
		// 设置WebView属性，能够执行Javascript脚本
		webSettings.setJavaScriptEnabled(true);
		// 设置缩放
		webSettings.setSupportZoom(true);
		// 显示缩放按钮,可以缩放
		webSettings.setBuiltInZoomControls(true);
		// 设置是否支持javascript
		webSettings.setJavaScriptEnabled(true);
		// Page scripts reach this activity object through the global name nativeMethod, which
		// needs JavaScript enabled as set above.
		webView.addJavascriptInterface(this, "nativeMethod");
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setUseWideViewPort(true);
		webView.setWebViewClient(new webViewClients());
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setDomStorageEnabled(true);

		webSettings.setDomStorageEnabled(true);
		webSettings.setAppCacheMaxSize(1024 * 1024 * 10);// 设置缓冲大小，我们设定10M
		// The app cache lives in the app-private "cache" directory, with the 10 MB limit set just
		// above.
		String appCachePath = getDir("cache", MODE_PRIVATE).getPath();
		webSettings.setAppCachePath(appCachePath);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		// WebSettings.LOAD_DEFAULT
		// - Default node (Default use of cache),if in or not timeout cache to
		// load data.
		// WebSettings.LOAD_NO_CACHE - don't use cache,just from server to get
		// data.
		// WebSettings.LOAD_CACHE_ELSE_NETWORK - don't care is in the overdue,
		// as long as there is a certain degree of cache, dont Lord network.
		// WebSettings.LOAD_CACHE_ONLY - only use cache;
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		// 打开网页时不调用系统浏览器， 而是在本WebView中显示；
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// This client is set after webViewClients and replaces it. Returning true after
				// loadUrl keeps every followed link inside this WebView.
				view.loadUrl(url);
				return true;
			}
		});

		webView.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					if (webView.canGoBack()) {
						webView.goBack(); // goBack()表示返回WebView的上一页面
						return true;
					}
				}
				return false;
			}
		});
		// This second setOnKeyListener replaces the listener above. Back with history goes back
		// one page; otherwise false lets the activity handle Back and finish.
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					if (webView.canGoBack()) {
						webView.goBack(); // goBack()表示返回WebView的上一页面
						return true;
					}
				}
				return false;
			}
		});

		// 进度条拉动
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden. For any lower value it is shown again if hidden, so a
				// new load after a finished one brings it back.
				if (newProgress == 100) {
					bar.setVisibility(View.INVISIBLE);
				} else {
					if (View.INVISIBLE == bar.getVisibility()) {
						bar.setVisibility(View.VISIBLE);
					}
					bar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
				// Activity progress runs from 0 to 10000, so page progress 100 maps to 10000.
				TongzhiXiangqingActivity.this.setProgress(newProgress * 100);
			}

		});

	}

	/**
	 * Every override only delegates to WebViewClient except onReceivedSslError, which cancels the
	 * load when the certificate has an error.
	 */
	class webViewClients extends WebViewClient {
		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView view,
				HttpAuthHandler handler, String host, String realm) {
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			handler.cancel(); // 拒绝无效证书
		}

		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			return super.shouldOverrideKeyEvent(view, event);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

}
