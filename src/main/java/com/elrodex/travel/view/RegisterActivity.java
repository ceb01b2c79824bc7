/*
 * Signs a user in with a phone number plus an SMS code, or through QQ, WeChat or Weibo
 * authorization, and closes once the server returns an account. The phone path sends a locally
 * generated code by SMS and checks the entered code against it, with the SMS SDK check as a second
 * route. It then posts the phone together with a DES-encrypted copy keyed from its own digits. The
 * third-party path stores openid, nickname and a numeric server id both in fields and in the
 * application object, and a server login can start from the 1777 handler, from onResume or from a
 * bus event. When the server returns no account, the values go to ZhuceActivity and the stored
 * copies are cleared.
 */
package com.elrodex.travel.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.lanrinor.otto.util.BusManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.chuanglan.sms.response.SmsSendResponse;
import com.cl253.smssdk.lib.SMSSDK;
import com.cl253.smssdk.listener.ICheckVerificationCodeCallBack;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.elrodex.travel.R;
import com.elrodex.travel.base.BaseActivity;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.model.Account;
import com.elrodex.travel.util.DES;
import com.elrodex.travel.util.DialogUtil;
import com.elrodex.travel.util.MD5Util;
import com.elrodex.travel.util.Utils;
import com.elrodex.travel2.entity.BusEvent;
import com.elrodex.travel2.utils.CountDownTimerUtils;
import com.elrodex.travel2.utils.NetUtil;
import com.elrodex.travel2.utils.SMSUtil;
import com.elrodex.travel2.utils.ShareSDKUtils;
import com.elrodex.travel2.utils.Tools;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {
	/**
	 * Keeps openid, servid and nickname while the platform's own screen is in front; onResume
	 * reads them back and onDestroy clears them.
	 */
	private PadApplication application;
	private Button mBtnYanzhengma; // 获取验证码
	private EditText medtphone;
	private EditText medtpossword;
	private ImageButton mBtnBack;
	private Button mBtnLogin;
	private TextView mTxtLiJiZhuCe;
	private ImageView mIageWeixin;
	private ImageView mIageQQ;
	private ImageView mIageWeibo;
	private DialogUtil mDialogUtil;
	private NetUtil mNetUtil;
	/**
	 * The SMS code last generated and sent; "-1" means none is pending, and it is set back to "-1"
	 * after a successful match, so each code logs in once.
	 */
	private String code = "-1";
	private String openid;
	private String nickname;
	/**
	 * Platform id set in onAuthorized or onError: 1 for QQ, 2 for WeChat, 3 for Weibo, 0 for any
	 * other; null means no authorization is waiting to be used.
	 */
	private Integer servid;
	/**
	 * Request code for ZhuceActivity when it is started from the register text.
	 */
	public static final int REQUEST_REGISTER = 0;

	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.e("handler", "null:" + nickname);
			switch (msg.what) {
			case 1777:// 授权成功
				// Authorization posts 1777 before servid is written, so while it is still null the
				// same message is re-posted every 1000 ms until onAuthorized fills it in.
				if (servid == null) {
					handler.sendEmptyMessageDelayed(msg.what, 1000);
					Log.e("handler", "null:" + nickname);
					return;
				}
				

				// WeChat (2) is left to onResume, which logs in for ids 1 and 2 when the activity
				// comes back; here the id is dropped and polling stops.
				if (servid == 2) {
					servid = null;
					handler.removeCallbacksAndMessages(null);
					return;
				}
				Log.e("handler", "nickname:" + nickname);
				JSONObject param = new JSONObject();
				try {
					param.put("server", servid);
					param.put("openid", openid);
				} catch (JSONException e) {
				}
				// A non-null Account means the server knows this openid; null means registration
				// must be completed, so the values are passed on and every stored copy is cleared
				// so the next resume does not log in again.
				mNetUtil.invokeServerLogin(param.toString(), new NetUtil.CallBack<Account>() {
					@Override
					public void onAfter(Account t) {
						if (t != null) {
							Tools.toastInfo(RegisterActivity.this, "登陆成功");
							finish();
						} else {
							Tools.toastInfo(RegisterActivity.this, "请完善用户信息");
							Intent intent = new Intent(RegisterActivity.this, ZhuceActivity.class);
							intent.putExtra("openid", openid);
							intent.putExtra("nickname", nickname);
							intent.putExtra("serverid", "" + servid + "");
							startActivity(intent);
							application.setOpenid("");
							application.setServid(null);
							application.setNickname("");
							servid = null;
							openid = "";
							nickname = "";
						}
					}
				});
				// Drops any re-posted 1777 so this login runs once per authorization.
				handler.removeCallbacksAndMessages(null);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BusManager.getInstance().register(this);
		setContentView(R.layout.activity_register);
		mNetUtil = new NetUtil(this);
		mDialogUtil = new DialogUtil(getApplicationContext());
		application = (PadApplication) getApplication();
		medtphone = (EditText) findViewById(R.id.edt_phone);
		medtpossword = (EditText) findViewById(R.id.edt_possword);
		mTxtLiJiZhuCe = (TextView) findViewById(R.id.txt_lijizhuce);
		mTxtLiJiZhuCe.setOnClickListener(this);
		mIageWeixin = (ImageView) findViewById(R.id.img_weixin);
		mIageWeixin.setOnClickListener(this);
		mIageWeibo = (ImageView) findViewById(R.id.img_weibo);
		mIageWeibo.setOnClickListener(this);
		mBtnBack = (ImageButton) findViewById(R.id.ibtn_menu_titlebar);
		mBtnBack.setOnClickListener(this);
		mBtnYanzhengma = (Button) findViewById(R.id.btn_yanzhengma);
		mBtnYanzhengma.setOnClickListener(this);
		mBtnLogin = (Button) findViewById(R.id.btn_register);
		mBtnLogin.setOnClickListener(this);
		mIageQQ = (ImageView) findViewById(R.id.image_qq);
		mIageQQ.setOnClickListener(this);
	}

	protected void onResume() {
		super.onResume();
		// A field that is already set is kept; otherwise the value saved in the application by
		// onAuthorized or onError is restored.
		openid = TextUtils.isEmpty(openid) ? application.getOpenid() : openid;
		nickname = TextUtils.isEmpty(nickname) ? application.getNickname() : nickname;
		servid = servid==null ? application.getServid() : servid;
		Log.e("onComplete", "nickname:" + nickname);
		// Only QQ (1) and WeChat (2) log in here; Weibo (3) and other ids go through the 1777
		// handler.
		if (!TextUtils.isEmpty(openid) && servid != null && (servid == 2 || servid == 1) ) {
			Log.e("onComplete", "nickname:" + nickname);
			JSONObject param = new JSONObject();
			try {
				param.put("server", servid);
				param.put("openid", openid);
			} catch (JSONException e) {
			}
			mNetUtil.invokeServerLogin(param.toString(), new NetUtil.CallBack<Account>() {
				@Override
				public void onAfter(Account t) {
					if (t != null) {
						Tools.toastInfo(RegisterActivity.this, "登陆成功");
						finish();
					} else {
						Tools.toastInfo(RegisterActivity.this, "请完善用户信息");
						Intent intent = new Intent(RegisterActivity.this, ZhuceActivity.class);
						intent.putExtra("openid", openid);
						intent.putExtra("nickname", nickname);
						intent.putExtra("serverid", "" + servid + "");
						startActivity(intent);
						application.setOpenid("");
						application.setServid(null);
						application.setNickname("");
						servid = null;
						openid = "";
						nickname = "";
					}
				}
			});
		} 
	}

	@Override
	protected void onDestroy() {
		// Stops the 1777 polling so it cannot act after destruction, then clears the shared
		// authorization values.
		handler.removeCallbacksAndMessages(null);
		application.setOpenid("");
		application.setServid(null);
		application.setNickname("");
		servid = null;
		openid = "";
		nickname = "";
		super.onDestroy();
	}

	protected void onRestart() {
		// Coming back from another screen, such as ZhuceActivity, with an account already in the
		// app data means sign-in is done, so this screen closes.
		Account account = application.getAppData().getAccount();
		if (account != null) {
			finish();
		}
		super.onRestart();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ibtn_menu_titlebar:
			finish();
			break;
		case R.id.btn_yanzhengma: {
			final String phone = medtphone.getText().toString();
			if (!Utils.isMobileNO(phone)) {
				Toast.makeText(getApplicationContext(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
				return;
			}

			// 发送短信验证码
			mDialogUtil.show();

			// The 60 s countdown starts before the send result arrives; on a failed send the
			// callback ends it early so the button can be pressed again.
			CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(mBtnYanzhengma, 60000, 1000);
			mCountDownTimerUtils.start();

			SMSUtil smsUtil = new SMSUtil(new SMSUtil.CallBack() {
				@Override
				public void onAfter(SmsSendResponse result) {
					mDialogUtil.dismiss();
					if ("0".equals(result.getCode())) {
						Toast.makeText(RegisterActivity.this.getApplicationContext(), "验证码已发送", Toast.LENGTH_SHORT).show();

					} else {
						Toast.makeText(RegisterActivity.this.getApplicationContext(), "验证码发送失败 errorcode=" + result.getCode(), Toast.LENGTH_SHORT)
								.show();
						mCountDownTimerUtils.onFinish();
					}
				}
			});
			// The code is generated here, sent in the SMS and kept in code for the comparison in
			// the btn_register branch.
			code = Tools.getSmsCode();
			smsUtil.execute(code, phone);

			break;
		}

		case R.id.txt_lijizhuce: {
			Intent inten = new Intent();
			inten.setClass(this, ZhuceActivity.class);
			startActivityForResult(inten, REQUEST_REGISTER);
			break;
		}

		case R.id.btn_register: {
			final String enteredCode = medtpossword.getText().toString();
	
			final String phone = medtphone.getText().toString();
			if (!Utils.isMobileNO(phone)) {
				Toast.makeText(getApplicationContext(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
				return;
			}
			// "-1": 尚未获取验证码
			if (!"-1".equals(code) && code.equals(enteredCode)) {
				// A match with the locally sent code logs in straight away and resets code to
				// "-1".
				login();
				code = "-1";
				break;
			} else {
				Toast.makeText(getApplicationContext(), "验证码错误！", Toast.LENGTH_SHORT).show();
			}
			// When the local comparison fails, the entered code also goes to the SMS SDK check,
			// whose correct callback runs the same login.
			SMSSDK.checkVerificationCode(getApplicationContext(), enteredCode, new ICheckVerificationCodeCallBack() {

				@Override
				public void onVerificationCodeError(int errorcode, String msg) {
					mDialogUtil.dismiss();
					Toast.makeText(getApplicationContext(), "验证码错误！", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onVerificationCodeCorrect() {
					mDialogUtil.dismiss();
					login();
				}

			});

			break;
		}

		case R.id.img_weixin: {
			// Each platform button starts authorization with this activity as listener, so the
			// result comes back through onComplete, onCancel or onError.
			ShareSDKUtils.Login(Wechat.NAME, this);
			break;
		}
		case R.id.image_qq: {
			ShareSDKUtils.Login(QQ.NAME, this);
			break;
		}
		case R.id.img_weibo: {
			ShareSDKUtils.Login(SinaWeibo.NAME, this);
			break;
		}
		}

	}

	private void login() {
		String phone = medtphone.getText().toString();
		
		// Takes the characters at indexes 1, 5 and 8 plus 9–10, so the phone needs at least 11
		// characters; for 13812345678 this gives 3, 2, 6 and 78, i.e. "32678".
		String phoneCode = phone.substring(1, 2) + phone.substring(5, 6) + phone.substring(8, 9) + phone.substring(9, 11);
		// The first 8 hex characters of the MD5 of those digits are the DES key.
		phoneCode = MD5Util.md5(phoneCode).substring(0, 8);
		// 用手机号派生的密钥加密手机号
		phone = DES.encryptDES(phone, phoneCode);
		JSONObject param = new JSONObject();
		try {
			param.put("phone", medtphone.getText().toString());
			// The plain phone and its encrypted form are sent together; newlines are stripped from
			// the encrypted text before it is put in phoneCode.
			param.put("phoneCode", phone.replaceAll("\n", ""));
		} catch (JSONException e) {
		}
		mNetUtil.invokeLogin(param.toString(), new NetUtil.CallBack<Account>() {
			@Override
			public void onAfter(Account t) {
				// A null Account leaves the screen open with no message from this callback.
				if (t != null) {
					application.getAppData().setAccount(t);
					Tools.toastInfo(RegisterActivity.this, "登陆成功");
					finish();
				}
			}
		});

	}

	@Override
	public void onCancel(Platform platform, int arg1) {
		Tools.toastInfo(RegisterActivity.this, "取消授权");
	}

	@Override
	public void onComplete(Platform platform, int arg1, HashMap<String, Object> datas) {
		// Every successful platform authorization is handled by onAuthorized.
		onAuthorized(platform);
	}

	private void onAuthorized(Platform platform) {
		// Polling starts before servid is written, which is why the handler waits for it;
		// hasMessages keeps a repeated callback from starting a second loop.
		if (!handler.hasMessages(1777)) {
			handler.sendEmptyMessage(1777);
		}
		String openid = platform.getDb().getUserId();
		String serverName = platform.getName();
		if (TextUtils.isEmpty(openid)) {
			Tools.toastInfo(RegisterActivity.this, "登录失败");
		} else {
			// Maps the platform name to the id the server login expects, for example QQ to 1 and
			// an unknown platform to 0.
			servid = serverName.equals(QQ.NAME) ? 1 : serverName.equals(Wechat.NAME) ? 2 : serverName.equals(SinaWeibo.NAME) ? 3 : 0;
			this.openid = openid;
			this.nickname = platform.getDb().getUserName();
			application.setOpenid(openid);
			application.setServid(servid);
			application.setNickname(platform.getDb().getUserName());
		}
	}

	@Override
	public void onError(Platform platform, int arg1, Throwable arg2) {
		// An error from QQ still stores the id, openid and name as onAuthorized does, so onResume
		// can log in with them; other platforms only show a failure toast.
		String openid = platform.getDb().getUserId();
		String serverName = platform.getName();
		if (serverName.equals(QQ.NAME)) {
			servid = 1;
			this.openid = openid;
			this.nickname = platform.getDb().getUserName();
			application.setOpenid(openid);
			application.setServid(servid);
			application.setNickname(platform.getDb().getUserName());
		} else {
			Tools.toastInfo(RegisterActivity.this, "授权失败");
		}
	}

	@Subscribe
	public void onPlatform(BusEvent event) {
		// Key 4355 carries openid, nickname and server id as string arguments; other keys are
		// ignored.
		switch (event.getKey()) {
		case 4355:
			Log.e("onComplete", "event:" + new Gson().toJson(event));
			final String openid = event.getArg1();
			final String nickname = event.getArg2();
			final String server = event.getArg3();

			JSONObject param = new JSONObject();
			try {
				param.put("server", server);
				param.put("openid", openid);
			} catch (JSONException e) {
			}
			// Unlike the handler and onResume paths, the not-registered branch here leaves the
			// stored authorization values as they are.
			mNetUtil.invokeServerLogin(param.toString(), new NetUtil.CallBack<Account>() {
				@Override
				public void onAfter(Account t) {
					if (t != null) {
						Tools.toastInfo(RegisterActivity.this, "登陆成功");
						finish();
					} else {
						Tools.toastInfo(RegisterActivity.this, "请完善用户信息");
						Intent intent = new Intent(RegisterActivity.this, ZhuceActivity.class);
						intent.putExtra("openid", openid);
						intent.putExtra("nickname", nickname);
						intent.putExtra("serverid", "" + server + "");
						startActivity(intent);
					}
				}
			});
			break;
		}
	}

}
