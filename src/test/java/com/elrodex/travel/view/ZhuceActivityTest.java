/*
 * Walks registration from the personal page: txt_zhuce opens RegisterActivity, whose txt_lijizhuce
 * opens ZhuceActivity. The same phone field is tried three times. A malformed number is refused by
 * a toast, a number already in use is refused after a reply, and a fresh number from
 * Steps.newPhone with a nickname finishes the screen. Afterward the register screen and the main
 * screen are cycled through lifecycle calls, so their resume logic reads the account now held in
 * PadApplication's AppData.
 */
package com.elrodex.travel.view;

import static com.elrodex.travel.view.Steps.next;
import static com.elrodex.travel.view.Steps.text;
import static com.elrodex.travel.view.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.elrodex.travel.R;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel2.view.Main2Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** Registering from the sign-in screen (F50066) leaves the new account signed in. */
@RunWith(RobolectricTestRunner.class)
public class ZhuceActivityTest {

	@BeforeClass
	public static void server() {
		BackendServer.ensureStarted();
	}

	@Test
	public void registersANewPhoneRefusesATakenOneAndStaysSignedIn() throws Exception {
		ActivityController<Main2Activity> main = Steps.mine();
		main.get().findViewById(R.id.txt_zhuce).performClick();
		ActivityController<RegisterActivity> register = Robolectric
				.buildActivity(RegisterActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
		register.get().findViewById(R.id.txt_lijizhuce).performClick();
		ZhuceActivity zhuce = next(register.get(), ZhuceActivity.class);
		TextView phone = (TextView) zhuce.findViewById(R.id.edt_phone);

		phone.setText("2380013800");
		zhuce.findViewById(R.id.btn_register).performClick();
		// The toast is checked with no wait, so the format check runs synchronously on the click.
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		phone.setText("13800138000");
		zhuce.findViewById(R.id.btn_register).performClick();
		until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		// A refused number leaves the screen open so the user can change the phone and try again.
		assertFalse(zhuce.isFinishing());

		phone.setText(Steps.newPhone());
		((TextView) zhuce.findViewById(R.id.edt_nickname)).setText("长安客");
		zhuce.findViewById(R.id.btn_register).performClick();
		until(zhuce::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// back on the sign-in screen, which closes now that an account is signed in
		register.pause().stop().restart().start().resume();
		assertTrue(register.get().isFinishing());

		String userid = ((PadApplication) zhuce.getApplication()).getAppData().getAccount().getUserid();
		main.pause().resume();
		assertEquals("长安客", text(main.get(), R.id.txt_denglu));
		// The referral code is "推荐码TJ" followed by the user id; for example, id 32806 would give
		// 推荐码TJ32806.
		assertEquals("推荐码TJ" + userid, text(main.get(), R.id.txt_per_code));
	}
}
