/*
 * Reuses the parent activity's web view screen with the video layout, then gives its webView a
 * default WebChromeClient after the parent's onCreate has run.
 */
package com.elrodex.travel.view;

import android.os.Bundle;
import android.webkit.WebChromeClient;

import com.elrodex.travel.R;

/**
 * 视频专题: 在 WebView 中打开传入的 "url" (视频页面)
 */
public class VideoActivity extends LookActivity {

	public VideoActivity() {
		layoutId = R.layout.activity_video;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView.setWebChromeClient(new WebChromeClient());// 播放页面中的视频
	}
}
