/*
 * Walks from a signed-in 我的 page into settings, opens the about screen and checks the two
 * addresses it loads. It then signs out and checks that both the resumed page and a newly built
 * settings screen show the signed-out state.
 */
package com.elrodex.travel.view;

import static com.elrodex.travel.view.Steps.next;
import static com.elrodex.travel.view.Steps.text;
import static com.elrodex.travel.view.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elrodex.travel.R;
import com.elrodex.travel2.view.Main2Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** Settings show the about text (F50098) and sign out, after which the 我的 page is signed out again. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@BeforeClass
	public static void server() {
		BackendServer.ensureStarted();
	}

	@Test
	public void aboutShowsTheBackendsAddressesAndSignOutShowsThePageSignedOut() throws Exception {
		ActivityController<Main2Activity> main = Steps.mine();
		Main2Activity home = main.get();
		// Registering after the page is built means the page shows the account only once it is
		// resumed.
		Steps.register(Steps.newPhone()); // a new account: no footprints
		main.pause().resume();
		assertEquals(View.VISIBLE, home.findViewById(R.id.txt_denglu).getVisibility());

		home.findViewById(R.id.lat_setting).performClick();
		SettingActivity setting = next(home, SettingActivity.class);
		setting.findViewById(R.id.txt_guanyu).performClick();
		GuanyuwomenActivity about = next(setting, GuanyuwomenActivity.class);
		// The about fields fill asynchronously; waiting until the feedback text is there comes
		// before reading both fields.
		until(() -> text(about, R.id.edt_fankuidizhi).startsWith("反馈网址:mailto"));
		assertEquals("关于我们地址:http://shop.example:9090/shopping/app/about.htm", text(about, R.id.edt_guanyuwomen));
		assertEquals("反馈网址:mailto:feedback@shop.example", text(about, R.id.edt_fankuidizhi));

		// Signing out toasts and finishes settings at once, with no wait.
		setting.findViewById(R.id.btn_tuichu).performClick();
		assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
		assertTrue(setting.isFinishing());
		main.pause().resume();
		assertEquals(View.VISIBLE, home.findViewById(R.id.txt_zhuce).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.txt_denglu).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.lat_tuijianma).getVisibility());
		// Footprints are refused once signed out.
		home.findViewById(R.id.lat_zuji).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// signed out there is nothing to sign out of
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// With no account, settings hides the sign-out button.
		assertEquals(View.GONE, again.findViewById(R.id.btn_tuichu).getVisibility());
	}
}
