package com.elrodex.travel.view;

import static com.elrodex.travel.view.Steps.next;
import static com.elrodex.travel.view.Steps.text;
import static com.elrodex.travel.view.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elrodex.travel.R;
import com.elrodex.travel.model.Account;
import com.elrodex.travel.model.OrderDto;
import com.elrodex.travel.model.StoreDto;
import com.elrodex.travel2.utils.NetUtil;
import com.elrodex.travel2.view.Main2Activity;
import com.elrodex.travel2.view.OrderFragment;
import com.elrodex.travel2.view.PayOrderActivity;
import com.elrodex.travel2.view.UseOrderActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** J25: my orders in four tabs (F50033/F50034), ten a page; delete, pay, store, use and return from their rows. */
@RunWith(RobolectricTestRunner.class)
public class Order_My_activityTest {

	@BeforeClass
	public static void server() {
		BackendServer.ensureStarted();
	}

	@Test
	public void newOrdersPageRefreshDeletePayAndOpenTheirStore() throws Exception {
		Main2Activity home = Steps.mine().get();
		String userid = Steps.register(Steps.newPhone());
		for (int i = 0; i < 11; i++) // ten bookmark boxes, then a meal to pick up (the newest)
			Steps.post("taotao/F30034", userid, i < 10 ? "{\"goodsId\":\"g2\",\"num\":1,\"paymentId\":2,\"transway\":\"1\"}"
					: "{\"goodsId\":\"g7\",\"num\":2,\"paymentId\":2,\"transway\":\"2\"}");
		Order_My_activity orders = open(home);
		OrderFragment all = tab(orders, 0);
		until(() -> rows(all).getCount() == 10);
		all.onLoadMore();
		until(() -> rows(all).getCount() == 11);
		assertEquals("羊肉泡馍套餐 2件 待付款 删除 支付", row(all, 0));
		assertEquals("唐风书签礼盒 1件 待付款 删除 支付", row(all, 10));
		all.onRefresh();
		until(() -> rows(all).getCount() == 10);

		orders.findViewById(R.id.rb_order_fu).performClick();
		OrderFragment toPay = tab(orders, 1);
		assertEquals(toPay, ((FragmentPagerAdapter) pager(orders).getAdapter()).getItem(pager(orders).getCurrentItem()));
		until(() -> rows(toPay).getCount() == 10);
		click(toPay, 0, R.id.btn_order_btn1);
		until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("唐风书签礼盒 1件 待付款 删除 支付", row(toPay, 0));
		assertEquals("10", Steps.post("wode/F50033", userid, "{\"offset\":0,\"orderNum\":10,\"status\":1}").getString("total"));

		OrderDto first = (OrderDto) rows(toPay).getItem(0);
		click(toPay, 0, R.id.btn_order_btn2);
		PayOrderActivity pay = next(orders, PayOrderActivity.class);
		assertEquals("唐风书签礼盒", text(pay, R.id.txt_pay_goodname));
		assertEquals("45.00", text(pay, R.id.txt_pay_money));
		ListView ways = (ListView) pay.findViewById(R.id.lst_pay);
		ways.performItemClick(null, 0, 0);
		until(() -> "您尚未安装微信或者安装的微信版本不支持".equals(ShadowToast.getTextOfLatestToast()));
		ways.performItemClick(null, 1, 1);
		until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches(
				"支付失败, 原因: -3 # NOT_PAID # 支付宝未支付.*" + first.getOrderId() + " 未付款"));

		click(toPay, 0, R.id.btn_order_stor);
		until(() -> shadowOf(orders).peekNextStartedActivity() != null);
		Intent store = shadowOf(orders).getNextStartedActivity();
		assertEquals(BoutiqueShopsActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("大唐文创馆", ((StoreDto) store.getSerializableExtra("StoreDto")).getStoreName());
	}

	@Test
	public void paidOrdersShowTheirCodesAndAReturnMovesOneToTheReturningTab() throws Exception {
		Main2Activity home = Steps.mine().get();
		Account seed = new Account(); // the seed account with orders in every state, signed in as NetUtil does
		seed.setUserid("32806");
		new NetUtil(home).saveData(home, seed);
		Order_My_activity orders = open(home);
		OrderFragment all = tab(orders, 0);
		until(() -> rows(all).getCount() > 0);
		int tickets = -1, paidRow = -1;
		for (int i = 0; i < rows(all).getCount(); i++) {
			assertTrue(row(all, i), row(all, i).matches(".* (待付款 删除 支付|未使用 退货 使用)"));
			if (row(all, i).startsWith("兵马俑门票+讲解 2件"))
				tickets = i;
			else if (row(all, i).endsWith(" 未使用 退货 使用"))
				paidRow = i;
		}

		orders.findViewById(R.id.rb_order_shi).performClick();
		OrderFragment paid = tab(orders, 2);
		until(() -> rows(paid).getCount() > 0);
		for (int i = 0; i < rows(paid).getCount(); i++)
			assertTrue(row(paid, i), row(paid, i).endsWith(" 未使用 退货 使用"));
		// a paid row of the all tab does what its buttons say, as on the paid tab
		click(all, tickets, R.id.btn_order_btn2);
		UseOrderActivity use = next(orders, UseOrderActivity.class);
		ListView codes = (ListView) use.findViewById(R.id.lst_useorder);
		assertEquals(2, codes.getAdapter().getCount());
		assertEquals("6621 0387 4410", ((TextView) codes.getAdapter().getView(0, null, codes)).getText().toString());
		assertEquals("6621 0387 4411", ((TextView) codes.getAdapter().getView(1, null, codes)).getText().toString());

		OrderDto returned = (OrderDto) rows(all).getItem(paidRow);
		int count = rows(all).getCount();
		click(all, paidRow, R.id.btn_order_btn1);
		until(() -> "申请退货成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(count - 1, rows(all).getCount());
		orders.findViewById(R.id.rb_order_tui).performClick();
		OrderFragment returning = tab(orders, 3);
		returning.onRefresh();
		int[] at = { -1 };
		until(() -> {
			for (int i = 0; i < rows(returning).getCount(); i++)
				if (returned.getOrderId().equals(((OrderDto) rows(returning).getItem(i)).getOrderId()))
					at[0] = i;
			return at[0] >= 0;
		});
		assertTrue(row(returning, at[0]), row(returning, at[0]).endsWith(" 退货中")); // and no buttons
	}

	private static Order_My_activity open(Main2Activity home) {
		home.findViewById(R.id.lat_quanbu_order).performClick();
		return next(home, Order_My_activity.class);
	}

	private static ViewPager pager(Order_My_activity orders) {
		return (ViewPager) orders.findViewById(R.id.vp);
	}

	private static OrderFragment tab(Order_My_activity orders, int i) {
		return (OrderFragment) ((FragmentPagerAdapter) pager(orders).getAdapter()).getItem(i);
	}

	private static ListView list(OrderFragment tab) {
		return (ListView) tab.getView().findViewById(R.id.xlst_order);
	}

	private static ListAdapter rows(OrderFragment tab) {
		return ((HeaderViewListAdapter) list(tab).getAdapter()).getWrappedAdapter();
	}

	/** A row as shown: goods, count, status and the texts of its two buttons while they show. */
	private static String row(OrderFragment tab, int i) {
		View v = rows(tab).getView(i, null, list(tab));
		String s = "";
		for (int id : new int[] { R.id.txt_order_goodname, R.id.txt_order_count, R.id.txt_order_status, R.id.btn_order_btn1, R.id.btn_order_btn2 })
			if (v.findViewById(R.id.lyt_order_btn).getVisibility() == View.VISIBLE || id != R.id.btn_order_btn1 && id != R.id.btn_order_btn2)
				s += (s.isEmpty() ? "" : " ") + ((TextView) v.findViewById(id)).getText();
		return s;
	}

	private static void click(OrderFragment tab, int i, int button) {
		rows(tab).getView(i, null, list(tab)).findViewById(button).performClick();
	}
}
