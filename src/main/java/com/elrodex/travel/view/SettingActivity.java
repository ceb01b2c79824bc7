/*
 * Settings screen with a back button, an about entry that opens GuanyuwomenActivity, and a logout
 * button shown only when the app data holds an account. Logout calls NetUtil.invokeLogout, then
 * shows a toast and closes the screen.
 */
package com.elrodex.travel.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elrodex.travel.R;
import com.elrodex.travel.base.BaseActivity;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel2.utils.NetUtil;
import com.elrodex.travel2.utils.Tools;

/**
 * 设置: 关于我们、退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private Button mBtnTuichu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ImageButton mBtnBack = (ImageButton) findViewById(R.id.ibtn_menu_titlebar);
		// All three views share this listener, and onClick tells them apart by id.
		mBtnBack.setOnClickListener(this);
		TextView mTxtGuanyu = (TextView) findViewById(R.id.txt_guanyu);
		mTxtGuanyu.setOnClickListener(this);
		mBtnTuichu = (Button) findViewById(R.id.btn_tuichu);
		mBtnTuichu.setOnClickListener(this);
		// 未登录时没有可退出的账号
		if (((PadApplication) getApplication()).getAppData().getAccount() == null) {
			mBtnTuichu.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Ids not listed here are ignored.
		switch (v.getId()) {
		case R.id.ibtn_menu_titlebar:
			finish();
			break;
		case R.id.txt_guanyu:
			startActivity(new Intent(this, GuanyuwomenActivity.class));
			break;
		case R.id.btn_tuichu:
			// The toast and finish come straight after this call, so they do not depend on its
			// outcome in this code.
			new NetUtil(this).invokeLogout();
			Tools.toastInfo(this, "已退出登录");
			finish();
			break;
		}
	}
}
