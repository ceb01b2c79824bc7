/*
 * Drives a purchase against BackendServer: from the launcher's goods strip, through
 * ShoppingMerchandiseActivity, into PayActivity. Each test then taps a pay-method row and checks
 * the latest toast and whether the pay screen finishes. openPay asserts the goods name and that
 * 25.00 plus 5.00 carriage reaches the pay screen as 30.0. signIn registers a fresh phone first
 * wherever an order has to be placed. Row 1 of the method list takes the 支付宝 path and row 0 the 微信
 * path.
 */
package com.elrodex.travel2.view;

import static com.elrodex.travel2.view.Main2ActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.beecloud.BCPayPaid;

import com.elrodex.travel.R;
import com.elrodex.travel.fragment.FragmentSelectTest;
import com.elrodex.travel.view.ShoppingMerchandiseActivity;
import com.elrodex.travel.view.ZhuceActivity;

import java.util.Random;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** Goods screen → payment (PayActivity): order and pay parameters (F30034), then the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

	@BeforeClass
	public static void start() {
		BackendServer.ensureStarted();
	}

	@After
	public void unpaid() {
		// The paid switch is shared static state, and one test turns it on, so it is reset after
		// every test to keep later tests unpaid.
		BCPayPaid.set(false);
	}

	/** Registers a new phone through the register screen, which signs it in. */
	public static void signIn() throws Exception {
		// 10000000 plus nextInt(90000000) spans 10000000 to 99999999, so the phone is 156 followed
		// by eight digits, eleven digits in all. A new number each run keeps the registration from
		// colliding with an earlier one on the backend.
		ZhuceActivity zhuce = Robolectric.setupActivity(ZhuceActivity.class);
		((EditText) zhuce.findViewById(R.id.edt_phone)).setText("156" + (10000000 + new Random().nextInt(90000000)));
		((EditText) zhuce.findViewById(R.id.edt_nickname)).setText("买家");
		zhuce.findViewById(R.id.btn_register).performClick();
		// Settling lets the registration round trip finish, so its toast is the latest one.
		settle();
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
	}

	/** From the launcher's 淘淘 strip to the goods screen (城墙灯笼冰箱贴, 25.00 plus 5.00 carriage), then 立即购买. */
	private static PayActivity openPay() throws Exception {
		ActivityController<Main2Activity> main = Robolectric.buildActivity(Main2Activity.class);
		// Item 0 of the strip is the goods the assertions below expect.
		AdapterView<?> strip = (AdapterView<?>) FragmentSelectTest.openSelect(main).findViewById(R.id.shoppont_listview);
		strip.performItemClick(null, 0, 0);
		settle();
		// The click only records an intent; the goods screen is then built from that intent by
		// hand.
		Intent goods = shadowOf(main.get()).getNextStartedActivity();
		ShoppingMerchandiseActivity screen = Robolectric.buildActivity(ShoppingMerchandiseActivity.class, goods).setup().get();
		assertEquals("城墙灯笼冰箱贴", ((TextView) screen.findViewById(R.id.txt_name)).getText().toString());
		assertEquals("￥25.00  运费￥5.00", ((TextView) screen.findViewById(R.id.txt_price)).getText().toString());
		screen.findViewById(R.id.btn_goumai).performClick();
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals("城墙灯笼冰箱贴", ((TextView) pay.findViewById(R.id.txt_pay_goodname)).getText().toString());
		// The amount shown is price plus carriage: 25.00 + 5.00 gives 30.0.
		assertEquals("30.0", ((TextView) pay.findViewById(R.id.txt_pay_money)).getText().toString());
		return pay;
	}

	private static void choose(PayActivity pay, int row) throws Exception {
		ListView methods = (ListView) pay.findViewById(R.id.lst_pay);
		// The view is null, and the position and id are both the row index.
		methods.performItemClick(null, row, row);
		settle();
	}

	@Test
	public void alipayOrdersTheGoodsAndShowsTheUnpaidResult() throws Exception {
		signIn();
		PayActivity pay = openPay();
		choose(pay, 1);
		String toast = ShadowToast.getTextOfLatestToast();
		// This is the FAIL -3 NOT_PAID detail that BCPay builds for the 支付宝 channel. The \d{12}
		// part requires the bill number PayActivity passed to be exactly 12 digits.
		assertTrue(toast, toast.matches("支付失败, 原因: -3 # NOT_PAID # 支付宝未支付：.*订单 \\d{12} 未付款"));
		// An unpaid result leaves the pay screen open.
		assertFalse(pay.isFinishing());
	}

	@Test
	public void wechatNeedsTheAppAndPaidClosesTheScreen() throws Exception {
		signIn();
		PayActivity pay = openPay();
		choose(pay, 0);
		// Without a com.tencent.mm package, BCPay.isWXAppInstalledAndSupported returns false.
		assertEquals("您尚未安装微信或者安装的微信版本不支持", ShadowToast.getTextOfLatestToast());

		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// BCPay looks up this exact package name, so from here on WeChat counts as installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		BCPayPaid.set(true);
		choose(pay, 0);
		assertEquals("用户支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(pay.isFinishing());
	}

	@Test
	public void signedOutNoOrderIsMade() throws Exception {
		// Without signIn, the pay screen asks the user to log in before ordering.
		PayActivity pay = openPay();
		choose(pay, 1);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}
}
