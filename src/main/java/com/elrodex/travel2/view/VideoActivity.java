/*
 * Fills the title bar and a subtitle from a SpecialDto carried in the launch intent and loads that
 * special's path into a WebView with JavaScript on.
 */
package com.elrodex.travel2.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elrodex.travel.R;
import com.elrodex.travel.model.SpecialDto;
import com.elrodex.travel2.utils.BaseActivity;

/**
 * 视频专题: 标题、副标题，并播放传入的 "special" 的视频 (path)
 */
public class VideoActivity extends BaseActivity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMyContentView(R.layout.activity_video2);
		// The caller must put a serialized SpecialDto under "special"; without it special is null
		// here.
		SpecialDto special = (SpecialDto) getIntent().getSerializableExtra("special");
		setMyTitleText(special.getTitle());
		((TextView) findViewById(R.id.txt_subtitle)).setText(special.getSubTitle());
		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient());// 播放页面中的视频
		webView.loadUrl(special.getPath());
	}
}
