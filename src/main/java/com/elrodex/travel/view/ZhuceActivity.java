/*
 * Registers a new account from a phone number and nickname, and binds a third-party login when the
 * intent brings an openid. onCreate reads the intent extras and wires the two buttons; the
 * register button runs register, which checks the number, builds a JSON request with an encrypted
 * copy of the phone and hands it to NetUtil.invokeRegister. The activity closes when the back
 * button is pressed or when the callback receives a non-null Account.
 */
package com.elrodex.travel.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.elrodex.travel.R;
import com.elrodex.travel.base.BaseActivity;
import com.elrodex.travel.model.Account;
import com.elrodex.travel.util.DES;
import com.elrodex.travel.util.MD5Util;
import com.elrodex.travel.util.Utils;
import com.elrodex.travel2.utils.NetUtil;
import com.elrodex.travel2.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册: 手机号和昵称; 第三方登录未绑定时由 RegisterActivity 带 "openid"、"nickname"、"serverid" 进入，注册时一并绑定
 */
public class ZhuceActivity extends BaseActivity implements View.OnClickListener {

	private EditText medtphone;
	private EditText medtnickname;
	private NetUtil mNetUtil;
	private String openid;
	private String serverid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhuce);
		mNetUtil = new NetUtil(this);
		// Both extras are null when the screen is opened without a third-party login; the nickname
		// field is then left empty.
		openid = getIntent().getStringExtra("openid");
		serverid = getIntent().getStringExtra("serverid");
		medtphone = (EditText) findViewById(R.id.edt_phone);
		medtnickname = (EditText) findViewById(R.id.edt_nickname);
		medtnickname.setText(getIntent().getStringExtra("nickname"));
		ImageButton mBtnBack = (ImageButton) findViewById(R.id.ibtn_menu_titlebar);
		mBtnBack.setOnClickListener(this);
		Button mBtnZhuce = (Button) findViewById(R.id.btn_register);
		mBtnZhuce.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_menu_titlebar:
			finish();
			break;
		case R.id.btn_register:
			register();
			break;
		}
	}

	private void register() {
		String phone = medtphone.getText().toString();
		// Nothing is sent for an invalid number; the user only sees a toast.
		if (!Utils.isMobileNO(phone)) {
			Toast.makeText(getApplicationContext(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		// 与登录相同: 用手机号派生的密钥加密手机号
		String phoneCode = phone.substring(1, 2) + phone.substring(5, 6) + phone.substring(8, 9) + phone.substring(9, 11);
		phoneCode = DES.encryptDES(phone, MD5Util.md5(phoneCode).substring(0, 8));
		JSONObject param = new JSONObject();
		try {
			param.put("phone", phone);
			// Line breaks are stripped from the encrypted text so the JSON value is a single line.
			param.put("phoneCode", phoneCode.replaceAll("\n", ""));
			param.put("nickname", medtnickname.getText().toString());
			// The binding fields are added only together, and only when an openid came in;
			// serverid is sent under the key "server".
			if (!TextUtils.isEmpty(openid)) {
				param.put("openid", openid);
				param.put("server", serverid);
			}
		} catch (JSONException e) {
		}
		// A null Account leaves the user on this screen with the form unchanged, so they can try
		// again.
		mNetUtil.invokeRegister(param.toString(), new NetUtil.CallBack<Account>() {
			@Override
			public void onAfter(Account t) {
				// 成功时 invokeRegister 已保存账号
				if (t != null) {
					Tools.toastInfo(ZhuceActivity.this, "注册成功");
					finish();
				}
			}
		});
	}
}
