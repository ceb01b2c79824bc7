/*
 * Exercises the order screens against the stub backend. Orders are made with taotao/F30034, and
 * each screen is checked against the server's own pages (wode/F50033 with a status, and F50034).
 * Order_My_activity keeps four OrderFragment tabs in a ViewPager. rows() unwraps the list's
 * HeaderViewListAdapter, and row() renders one order as text: goods, count, status and button
 * labels when the button bar shows. The older Order_*_Fragment lists are added to a plain
 * FragmentActivity by show(), and shown() reduces each to its ids or the empty text. Replies are
 * asynchronous, so every check after a request waits through until.
 */
package com.elrodex.travel.view;

import static com.elrodex.travel.view.Steps.next;
import static com.elrodex.travel.view.Steps.text;
import static com.elrodex.travel.view.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elrodex.travel.R;
import com.elrodex.travel.adapter.OrderFromAdapter;
import com.elrodex.travel.fragment.Order_fu_Fragment;
import com.elrodex.travel.fragment.Order_quan_Fragment;
import com.elrodex.travel.fragment.Order_shi_Fragment;
import com.elrodex.travel.fragment.Order_tui_fragment;
import com.elrodex.travel.model.Account;
import com.elrodex.travel.model.GoodCartDto;
import com.elrodex.travel.model.OrderDto;
import com.elrodex.travel.model.StoreDto;
import com.elrodex.travel2.utils.NetUtil;
import com.elrodex.travel2.view.Main2Activity;
import com.elrodex.travel2.view.OrderFragment;
import com.elrodex.travel2.view.PayOrderActivity;
import com.elrodex.travel2.view.UseOrderActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** My orders in four tabs (F50033/F50034), ten a page; delete, pay, store, use and return from their rows; the older order screens and adapters. */
@RunWith(RobolectricTestRunner.class)
public class Order_My_activityTest {

	/**
	 * Starts the shared stub backend once, before any test in the class.
	 */
	@BeforeClass
	public static void server() {
		BackendServer.ensureStarted();
	}

	@Test
	public void newOrdersPageRefreshDeletePayAndOpenTheirStore() throws Exception {
		Main2Activity home = Steps.mine().get();
		String userid = Steps.register(Steps.newPhone());
		// Eleven orders: ten of g2 (1 each, transway 1), then one of g7 (2, transway 2), made
		// last. With ten to a page, the first page is the ten newest and load-more adds the
		// oldest. Row 0 is the meal and row 10 a bookmark box.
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
		// A refresh drops back to the first page of ten.
		all.onRefresh();
		until(() -> rows(all).getCount() == 10);

		orders.findViewById(R.id.rb_order_fu).performClick();
		OrderFragment toPay = tab(orders, 1);
		// The radio button must also move the pager to the tab being checked.
		assertEquals(toPay, ((FragmentPagerAdapter) pager(orders).getAdapter()).getItem(pager(orders).getCurrentItem()));
		until(() -> rows(toPay).getCount() == 10);
		// Row 0 is the meal. Its delete is tapped and the same view is then rebound to row 1
		// before the reply. The delete must still remove the meal: afterwards the bookmark box
		// leads, and the server's to-pay total drops from 11 to 10.
		View deleted = rows(toPay).getView(0, null, list(toPay));
		deleted.findViewById(R.id.btn_order_btn1).performClick();
		rows(toPay).getView(1, deleted, list(toPay)); // scrolled: the row's view shows the next order before the reply
		until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("唐风书签礼盒 1件 待付款 删除 支付", row(toPay, 0));
		assertEquals("10", Steps.post("wode/F50033", userid, "{\"offset\":0,\"orderNum\":10,\"status\":1}").getString("total"));

		// Kept so the pay-failure toast can be matched against this order's id.
		OrderDto first = (OrderDto) rows(toPay).getItem(0);
		click(toPay, 0, R.id.btn_order_btn2);
		PayOrderActivity pay = next(orders, PayOrderActivity.class);
		assertEquals("唐风书签礼盒", text(pay, R.id.txt_pay_goodname));
		assertEquals("45.00", text(pay, R.id.txt_pay_money));
		ListView ways = (ListView) pay.findViewById(R.id.lst_pay);
		// Position 0 must give the not-installed toast. Position 1 must fail with a message that
		// ends with this order's id.
		ways.performItemClick(null, 0, 0);
		until(() -> "您尚未安装微信或者安装的微信版本不支持".equals(ShadowToast.getTextOfLatestToast()));
		ways.performItemClick(null, 1, 1);
		until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches(
				"支付失败, 原因: -3 # NOT_PAID # 支付宝未支付.*" + first.getOrderId() + " 未付款"));

		click(toPay, 0, R.id.btn_order_stor);
		// The store is fetched before the activity starts, so the test waits for the intent to
		// appear before taking it from the queue.
		until(() -> shadowOf(orders).peekNextStartedActivity() != null);
		Intent store = shadowOf(orders).getNextStartedActivity();
		assertEquals(BoutiqueShopsActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("大唐文创馆", ((StoreDto) store.getSerializableExtra("StoreDto")).getStoreName());
	}

	@Test
	public void paidOrdersShowTheirCodesAndAReturnMovesOneToTheReturningTab() throws Exception {
		Main2Activity home = Steps.mine().get();
		// Saving the account through NetUtil.saveData is what marks user 32806 as signed in for
		// the screens.
		Account seed = new Account(); // the seed account with orders in every state, signed in as NetUtil does
		seed.setUserid("32806");
		new NetUtil(home).saveData(home, seed);
		Order_My_activity orders = open(home);
		OrderFragment all = tab(orders, 0);
		until(() -> rows(all).getCount() > 0);
		// Both stay -1 until found; the else-if keeps paidRow off the tickets row. Each is the
		// last match in the list.
		int tickets = -1, paidRow = -1;
		for (int i = 0; i < rows(all).getCount(); i++) {
			// Every row of the all tab must be either a to-pay row or a paid row, each with its
			// two buttons.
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
		RuntimeEnvironment.setQualifiers("+xhdpi"); // a denser display: the codes keep the size the screen gives them
		// The density change applies to the activity created here, so the expected size comes from
		// that activity's own resources.
		UseOrderActivity use = next(orders, UseOrderActivity.class);
		ListView codes = (ListView) use.findViewById(R.id.lst_useorder);
		// Two codes for the two tickets, each shown in groups of four digits.
		assertEquals(2, codes.getAdapter().getCount());
		assertEquals(use.getResources().getDimension(R.dimen.x50), ((TextView) codes.getAdapter().getView(0, null, codes)).getTextSize(), 0.01);
		assertEquals("6621 0387 4410", ((TextView) codes.getAdapter().getView(0, null, codes)).getText().toString());
		assertEquals("6621 0387 4411", ((TextView) codes.getAdapter().getView(1, null, codes)).getText().toString());

		OrderDto returned = (OrderDto) rows(all).getItem(paidRow);
		int count = rows(all).getCount();
		// Returning a paid order takes it out of the all tab at once: count - 1.
		click(all, paidRow, R.id.btn_order_btn1);
		until(() -> "申请退货成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(count - 1, rows(all).getCount());
		orders.findViewById(R.id.rb_order_tui).performClick();
		OrderFragment returning = tab(orders, 3);
		// The returning tab is refreshed explicitly and polled until the returned order's id
		// appears.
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

	/** The older order lists (Order_*_Fragment with OrderAdapter): the signed-in user's own orders, the first page again when shown again; delete. */
	@Test
	public void olderOrderListsShowTheSignedInUsersOrdersAndDeleteThem() throws Exception {
		// A new account with one to-pay order, so the older lists can be checked against a single
		// known id.
		String userid = Steps.register(Steps.newPhone());
		Steps.post("taotao/F30034", userid, "{\"goodsId\":\"g2\",\"num\":1,\"paymentId\":2,\"transway\":\"1\"}");
		String order = ids(Steps.post("wode/F50033", userid, "{\"offset\":0,\"orderNum\":10,\"status\":1}"));
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		Fragment[] lists = { new Order_quan_Fragment(), new Order_fu_Fragment(), new Order_shi_Fragment(), new Order_tui_fragment() };
		// The all and to-pay lists show the order; the paid and returning lists show the empty
		// text.
		String[] expected = { order, order, "暂无订单", "暂无订单" };
		for (int i = 0; i < lists.length; i++) {
			show(host, lists[i], false);
			assertEquals(expected[i], shown(lists[i]));
		}
		// Shown again, the to-pay list builds a new view and must load its first page again.
		show(host, lists[1], true);
		assertEquals(order, shown(lists[1]));

		ListView toPay = orderList(lists[1]);
		// btn_shanchu on row 0 deletes the only order; the list empties and the server's to-pay
		// total becomes 0.
		toPay.getAdapter().getView(0, null, toPay).findViewById(R.id.btn_shanchu).performClick();
		until(() -> toPay.getAdapter().getCount() == 0);
		assertEquals("0", Steps.post("wode/F50033", userid, "{\"offset\":0,\"orderNum\":10,\"status\":1}").getString("total"));
	}

	/** The older paid and returning lists and OrderActivity's tabs show their first page each time (the seed account's). */
	@Test
	public void olderOrderScreensShowTheFirstPageEachTime() throws Exception {
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		Account seed = new Account();
		seed.setUserid("32806");
		new NetUtil(host).saveData(host, seed);
		// The expected ids for each list come straight from the server's first pages for the seed
		// account.
		String all = ids(Steps.post("wode/F50033", "32806", "{\"offset\":0,\"orderNum\":10,\"status\":0}"));
		String paid = ids(Steps.post("wode/F50034", "32806", "{\"offset\":0,\"orderNum\":10}"));
		String returning = ids(Steps.post("wode/F50033", "32806", "{\"offset\":0,\"orderNum\":10,\"status\":3}"));
		Fragment[] lists = { new Order_shi_Fragment(), new Order_tui_fragment() };
		// Each list is added and then shown again, and only the second showing is compared, so a
		// list that appends instead of reloading shows ids twice.
		for (int i = 0; i < 2; i++) {
			show(host, lists[i], false);
			show(host, lists[i], true);
			assertEquals(i == 0 ? paid : returning, shown(lists[i]));
		}

		OrderActivity screen = Robolectric.setupActivity(OrderActivity.class);
		ListView allList = (ListView) screen.findViewById(R.id.lst_quanbu), paidList = (ListView) screen.findViewById(R.id.lst_daishiyong);
		until(() -> allList.getAdapter() != null);
		assertEquals(all, ids(allList));
		screen.findViewById(R.id.txt_daishiyong_1).performClick();
		until(() -> paidList.getAdapter() != null);
		assertEquals(paid, ids(paidList));
		// The old adapter is kept so the wait below ends only when a new one is set, not on the
		// stale one.
		ListAdapter before = allList.getAdapter();
		screen.findViewById(R.id.txt_quanbu_1).performClick();
		until(() -> allList.getAdapter() != before);
		assertEquals(all, ids(allList));
	}

	/** Leaving the older order lists before their replies arrive (signed out: the replies refuse). */
	@Test
	public void olderOrderListsLeftBeforeTheirRepliesStayQuiet() throws Exception {
		// All four older lists start their requests while signed out. The host is then destroyed
		// before any reply is handled.
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		for (Fragment f : new Fragment[] { new Order_quan_Fragment(), new Order_fu_Fragment(), new Order_shi_Fragment(), new Order_tui_fragment() })
			host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		host.get().getSupportFragmentManager().executePendingTransactions();
		host.pause().stop().destroy();
		boolean[] done = { false };
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done[0] = true); // runs after the lists' requests
		// Waits on a background thread for the serial queue to reach the marker task.
		until(() -> done[0]);
		// Delivers whatever the requests posted to the main thread. Nothing may show a toast from
		// a destroyed screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	/** The confirm-order list (OrderFromAdapter, a store's goods in OrderShoppingAdapter): deleted goods leave the subtotal. */
	@Test
	public void orderFormSubtotalLosesDeletedGoods() throws Exception {
		Activity screen = Robolectric.setupActivity(Activity.class);
		List<OrderDto> orders = new ArrayList<>();
		// Goods 9.9 x 2 and 5 x 1 give 19.8 + 5 = 24.8. Deleting the first leaves 5.0.
		orders.add(new OrderDto(new ArrayList<>(Arrays.asList(goods("9.9", 2), goods("5", 1))), "24.80", "o1", null, "st1", "大唐文创馆", "0.00", null, "10", null));
		ListView list = new ListView(screen);
		screen.setContentView(list);
		list.setAdapter(new OrderFromAdapter(screen, null, orders));
		until(() -> list.getChildCount() == 1);
		assertEquals("24.8元", subtotal(list));
		ListView goods = (ListView) list.getChildAt(0).findViewById(R.id.lst_listview);
		// The goods' own adapter builds row 0 and its delete is clicked. The outer subtotal is
		// then polled, since it updates from the inner list.
		goods.getAdapter().getView(0, null, goods).findViewById(R.id.delete).performClick();
		until(() -> "5.0元".equals(subtotal(list)));
	}

	/**
	 * Only price and count are set, the two fields the subtotal uses.
	 */
	private static GoodCartDto goods(String price, int count) {
		GoodCartDto g = new GoodCartDto();
		g.setPrice(price);
		g.setCount(count);
		return g;
	}

	private static String subtotal(ListView list) {
		return ((TextView) list.getChildAt(0).findViewById(R.id.txt_xiaoji)).getText().toString();
	}

	/** Adds an older order list to the host, or shows it again (its view made anew), and waits for its reply. */
	private static void show(FragmentActivity host, Fragment list, boolean again) throws InterruptedException {
		FragmentManager fm = host.getSupportFragmentManager();
		// Shown again means detach, run it, then attach. Running the detach first makes the
		// fragment drop its view before attach builds a new one.
		if (again) {
			fm.beginTransaction().detach(list).commit();
			fm.executePendingTransactions();
			fm.beginTransaction().attach(list).commit();
		} else
			fm.beginTransaction().add(android.R.id.content, list).commit();
		fm.executePendingTransactions();
		until(() -> shown(list) != null);
	}

	/** What an older order list shows: its orders' ids, 暂无订单, or null while it loads. */
	private static String shown(Fragment list) {
		// A visible txt_dsa means the empty state; otherwise the ids of the list, which are null
		// until its adapter is set.
		if (list.getView().findViewById(R.id.txt_dsa).getVisibility() == View.VISIBLE)
			return "暂无订单";
		return ids(orderList(list));
	}

	/**
	 * The order list is the first child of txt_dsa's parent.
	 */
	private static ListView orderList(Fragment list) {
		return (ListView) ((ViewGroup) list.getView().findViewById(R.id.txt_dsa).getParent()).getChildAt(0);
	}

	/**
	 * Ids are joined with single spaces. With no adapter yet this returns null, which show() waits
	 * out.
	 */
	private static String ids(ListView list) {
		if (list.getAdapter() == null)
			return null;
		String s = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			s += ((OrderDto) list.getAdapter().getItem(i)).getOrderId() + " ";
		return s.trim();
	}

	/**
	 * Joins the orderId of each entry in the page's "datas" array, in the server's order, so it
	 * compares directly with what a list shows.
	 */
	private static String ids(JSONObject page) throws Exception {
		String s = "";
		for (int i = 0; i < page.getJSONArray("datas").length(); i++)
			s += page.getJSONArray("datas").getJSONObject(i).getString("orderId") + " ";
		return s.trim();
	}

	/**
	 * The home screen's all-orders entry starts Order_My_activity; next returns that started
	 * activity.
	 */
	private static Order_My_activity open(Main2Activity home) {
		home.findViewById(R.id.lat_quanbu_order).performClick();
		return next(home, Order_My_activity.class);
	}

	private static ViewPager pager(Order_My_activity orders) {
		return (ViewPager) orders.findViewById(R.id.vp);
	}

	/**
	 * getItem returns the pager adapter's fragment for tab i; the calls above use it as the tab
	 * already shown.
	 */
	private static OrderFragment tab(Order_My_activity orders, int i) {
		return (OrderFragment) ((FragmentPagerAdapter) pager(orders).getAdapter()).getItem(i);
	}

	private static ListView list(OrderFragment tab) {
		return (ListView) tab.getView().findViewById(R.id.xlst_order);
	}

	/**
	 * Unwraps the header and footer adapter, so counts and positions refer to orders only.
	 */
	private static ListAdapter rows(OrderFragment tab) {
		return ((HeaderViewListAdapter) list(tab).getAdapter()).getWrappedAdapter();
	}

	/** A row as shown: goods, count, status and the texts of its two buttons while they show. */
	private static String row(OrderFragment tab, int i) {
		View v = rows(tab).getView(i, null, list(tab));
		String s = "";
		// The labels of both buttons are added only while lyt_order_btn is visible. A returning
		// row therefore ends at its status, for example "... 退货中".
		for (int id : new int[] { R.id.txt_order_goodname, R.id.txt_order_count, R.id.txt_order_status, R.id.btn_order_btn1, R.id.btn_order_btn2 })
			if (v.findViewById(R.id.lyt_order_btn).getVisibility() == View.VISIBLE || id != R.id.btn_order_btn1 && id != R.id.btn_order_btn2)
				s += (s.isEmpty() ? "" : " ") + ((TextView) v.findViewById(id)).getText();
		return s;
	}

	/**
	 * Builds a fresh view for row i and clicks the button on that view, not on the one on screen.
	 */
	private static void click(OrderFragment tab, int i, int button) {
		rows(tab).getView(i, null, list(tab)).findViewById(button).performClick();
	}
}
