/*
 * Removes the platform title bar before the parent onCreate runs, so subclasses show only the
 * title bar in their own layout.
 */
package com.elrodex.travel.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * 页面基类: 各页面自己 setContentView，并带有自己的标题栏
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉系统标题栏，只显示页面布局中的标题栏 (须在 setContentView 之前)
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}
}
