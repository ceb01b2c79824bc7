/*
 * Opens the "url" extra in a WebView with JavaScript and DOM storage enabled. Links stay inside
 * the view, and Back walks the page history before it closes the screen.
 */
package com.elrodex.travel.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.elrodex.travel.R;
import com.elrodex.travel.base.BaseActivity;

/**
 * 看看详情: 在 WebView 中打开传入的 "url"
 */
public class LookActivity extends BaseActivity {

	protected WebView webView;
	/** VideoActivity shows the same page under its own title. */
	protected int layoutId = R.layout.activity_look;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// layoutId is read here, so a subclass must set it before super.onCreate runs.
		setContentView(layoutId);
		ImageButton mBtnBack = (ImageButton) findViewById(R.id.ibtn_menu_titlebar);
		mBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient());// 页面内的链接在本页打开
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onBackPressed() {
		// Back moves to the previous page first; only on the first page does it close the
		// activity.
		if (webView.canGoBack()) {
			webView.goBack();// 返回上一页面
		} else {
			super.onBackPressed();
		}
	}
}
