/*
 * Drives sign-in end to end under Robolectric against the backend server started once per class.
 * The first test opens the launcher on its 我的 page, checks the signed-out layout, follows the
 * avatar into RegisterActivity and signs in by phone and SMS code. The second sends an unknown
 * third-party id on to ZhuceActivity, then signs the same id in again. The third shows that a
 * wrong or never-sent code leaves no account. Each check of sign-in state reads the account held
 * in the application's app data.
 */
package com.elrodex.travel.view;

import static com.elrodex.travel.view.Steps.next;
import static com.elrodex.travel.view.Steps.text;
import static com.elrodex.travel.view.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cl253.smssdk.lib.SMSSDK;
import com.elrodex.travel.R;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel2.view.Main2Activity;
import com.elrodex.travel2.view.Main2ActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** Signing in from the 我的 page (shown signed out, then signed in) by phone and SMS code, or through a third party. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@BeforeClass
	public static void server() {
		// ensureStarted runs before any test, so every activity built below finds the backend
		// answering.
		BackendServer.ensureStarted();
	}

	@Test
	public void phoneAndSmsCodeSignInOnceAndThePageShowsTheAccount() throws Exception {
		ActivityController<Main2Activity> main = Steps.mine();
		Main2Activity home = main.get();
		// Signed out, the register link shows and both the account name and the audiobook strip
		// stay hidden.
		assertEquals(View.VISIBLE, home.findViewById(R.id.txt_zhuce).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.txt_denglu).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.horizon_listview_audiobook).getVisibility());
		// Favourites are refused while signed out: only the sign-in-first toast appears and
		// nothing is asserted to open.
		home.findViewById(R.id.lat_shoucang).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		home.findViewById(R.id.round_image_view).performClick(); // signed out, the avatar leads to sign-in
		RegisterActivity register = next(home, RegisterActivity.class);

		// The second field takes the SMS code.
		TextView phone = (TextView) register.findViewById(R.id.edt_phone), code = (TextView) register.findViewById(R.id.edt_possword);
		// Ten digits, one short of a valid number, so asking for a code is refused with the format
		// toast.
		phone.setText("1380013800");
		register.findViewById(R.id.btn_yanzhengma).performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		phone.setText("13800138000");
		register.findViewById(R.id.btn_yanzhengma).performClick();
		// Sending is asynchronous; until idles the looper in 20 ms steps for at most about 10 s
		// until the sent toast is the latest.
		until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		// Reads back the code the SMS library produced for this phone, so the test can type first
		// a wrong one and then the right one.
		String sent = SMSSDK.getSentCode(register, "13800138000");
		// Chooses a code that always differs from the sent one: 111111 if it was 000000, else
		// 000000.
		code.setText(sent.equals("000000") ? "111111" : "000000");
		register.findViewById(R.id.btn_register).performClick();
		// One 20 ms looper pass, so every posted toast has shown before the latest is read.
		until(() -> true); // the SMS service's own check answers too
		assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
		// A rejected code must not create an account.
		assertEquals(null, ((PadApplication) register.getApplication()).getAppData().getAccount());

		code.setText(sent);
		// The count taken here lets the later check prove that exactly one toast, the success one,
		// follows this click.
		int toasts = ShadowToast.shownToastCount();
		register.findViewById(R.id.btn_register).performClick();
		// On success the register screen finishes itself.
		until(register::isFinishing);
		// settle lets any remaining posted work run, so a late second sign-in or wrong-code toast
		// would raise the count.
		Main2ActivityTest.settle();
		// signed in once: no second sign-in, no false wrong-code message after it
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());

		// Pause and resume so the page redraws from the signed-in account.
		main.pause().resume();
		assertEquals("小游", text(home, R.id.txt_denglu));
		assertEquals(View.GONE, home.findViewById(R.id.txt_zhuce).getVisibility());
		assertEquals("推荐码TJ32806", text(home, R.id.txt_per_code));
		// A long press copies only the code, without the label's prefix, to the clipboard.
		home.findViewById(R.id.lat_tuijianma).performLongClick();
		assertEquals("已复制", ShadowToast.getTextOfLatestToast());
		ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("TJ32806", clip.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void thirdPartySignInOfAnUnknownIdGoesOnToRegistrationThenSignsIn() throws Exception {
		// Built directly with an empty Intent rather than reached from the 我的 page.
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get();
		register.findViewById(R.id.image_qq).performClick();
		// An id the backend does not know leads to completing the user's details rather than to
		// sign-in.
		until(() -> "请完善用户信息".equals(ShadowToast.getTextOfLatestToast()));
		ZhuceActivity zhuce = next(register, ZhuceActivity.class);
		String nickname = text(zhuce, R.id.edt_nickname);
		// ZhuceActivity gets the device's 36-character id and provider id "1" as extras, and a
		// nickname with the provider's prefix.
		assertEquals(36, zhuce.getIntent().getStringExtra("openid").length()); // the device's id for QQ
		assertEquals("1", zhuce.getIntent().getStringExtra("serverid"));
		assertTrue(nickname, nickname.startsWith("QQ"));
		((TextView) zhuce.findViewById(R.id.edt_phone)).setText(Steps.newPhone());
		zhuce.findViewById(R.id.btn_register).performClick();
		// Registering finishes the screen and signs in under the prefilled nickname.
		until(zhuce::isFinishing);
		PadApplication app = (PadApplication) register.getApplication();
		String userid = app.getAppData().getAccount().getUserid();
		assertEquals(nickname, app.getAppData().getAccount().getNickname());

		// Signing out through settings clears the account before the second attempt.
		Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.btn_tuichu).performClick();
		assertEquals(null, app.getAppData().getAccount());
		// the same QQ id is bound now and signs in
		RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get();
		again.findViewById(R.id.image_qq).performClick();
		// The id is bound now, so the same button signs straight in to the same userid.
		until(again::isFinishing);
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
		assertEquals(userid, app.getAppData().getAccount().getUserid());
	}

	@Test
	public void noCodeAskedForAndNoPhoneSignsInWithoutItsSmsCode() throws Exception {
		// Registers a real account, then signs out, so its phone exists but nobody is signed in.
		Steps.register("13900000000");
		PadApplication app = (PadApplication) RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.btn_tuichu).performClick();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get();
		TextView phone = (TextView) register.findViewById(R.id.edt_phone), code = (TextView) register.findViewById(R.id.edt_possword);
		// Two cases: a phone that never asked for a code, with code "-1", and an existing
		// account's phone with a code never sent; each must get the wrong-code toast and no
		// account.
		for (String[] tried : new String[][] { { "13800138000", "-1" }, { "13900000000", "123456" } }) {
			phone.setText(tried[0]);
			code.setText(tried[1]);
			register.findViewById(R.id.btn_register).performClick();
			// settle suffices because no screen finishes here to wait for.
			Main2ActivityTest.settle();
			assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
			assertEquals(null, app.getAppData().getAccount());
		}
	}
}
