/*
 * Checks the favourites screen reached from 我的: its first page of five, one more loaded on demand,
 * and what each row type starts. A video starts VideoActivity, an image-text special starts a
 * page, a spot starts nothing, and goods open the goods screen. From there buying reaches the
 * order list. The account and its favourites come from Steps.accountWithThings after the page is
 * open, and later favourites are added through Steps.post. The row, label and labels helpers read
 * rows built fresh from the adapter.
 */
package com.elrodex.travel.view;

import static com.elrodex.travel.view.Steps.next;
import static com.elrodex.travel.view.Steps.text;
import static com.elrodex.travel.view.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrodex.travel.R;
import com.elrodex.travel.model.GoodCartDto;
import com.elrodex.travel.util.PullToRefreshLayout;
import com.elrodex.travel2.view.Main2Activity;
import com.elrodex.travel2.view.PayActivity;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** Favourites (F50052) five at a time, more on pulling; an item opens its video, page or goods. */
@RunWith(RobolectricTestRunner.class)
public class ShoucangActivityTest {

	@BeforeClass
	public static void server() {
		BackendServer.ensureStarted();
	}

	@Test
	public void listsFavouritesLoadsMoreAndOpensTheirPages() throws Exception {
		Main2Activity home = Steps.mine().get();
		// Six favourites of six types exist now, newest first, so the first page holds five and
		// leaves the store out.
		String userid = Steps.accountWithThings();
		home.findViewById(R.id.lat_shoucang).performClick();
		ShoucangActivity favourites = next(home, ShoucangActivity.class);
		ListView list = (ListView) favourites.findViewById(R.id.content_view);
		until(() -> list.getAdapter() != null);
		assertEquals("视频专题,景点,音频专题,图文专题,商品", labels(list));

		PullToRefreshLayout pull = (PullToRefreshLayout) favourites.findViewById(R.id.refresh_view);
		// onLoadMore is called directly instead of dragging; it appends the sixth, the store.
		favourites.onLoadMore(pull);
		until(() -> list.getAdapter().getCount() == 6);
		assertEquals("店铺", label(list, 5));

		row(list, 0).performClick();
		Intent video = shadowOf(favourites).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
		assertTrue(video.getStringExtra("url").matches(".*/app/special\\.htm\\?id=sp4&x=.*&city=4525062&userid=" + userid));
		row(list, 3).performClick();
		assertTrue(shadowOf(favourites).getNextStartedActivity().getStringExtra("url").contains("special.htm?id=sp1&"));
		// A spot row starts nothing; the earlier starts have already been taken, so null here
		// means this click started none.
		row(list, 1).performClick(); // a spot opens nothing
		assertEquals(null, shadowOf(favourites).getNextStartedActivity());

		row(list, 4).performClick();
		// peek leaves the Intent queued so next can still take it and build the goods screen.
		assertEquals("st2", ((GoodCartDto) shadowOf(favourites).peekNextStartedActivity().getSerializableExtra("GoodCarDto")).getStoreId());
		ShoppingMerchandiseActivity goods = next(favourites, ShoppingMerchandiseActivity.class);
		assertEquals("羊肉泡馍套餐", text(goods, R.id.txt_name));
		assertEquals("￥45.00", text(goods, R.id.txt_price));
		// bought from here, the goods go to the order (F30034) with their own way of delivery
		goods.findViewById(R.id.btn_goumai).performClick();
		PayActivity pay = next(goods, PayActivity.class);
		ListView ways = (ListView) pay.findViewById(R.id.lst_pay);
		// Chooses the second way of payment.
		ways.performItemClick(ways.getAdapter().getView(1, null, ways), 1, 1);
		// Payment fails, yet the order already exists, so the order query with status 1 must list
		// the goods.
		until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败")); // billing answers unpaid
		JSONArray orders = Steps.post("wode/F50033", userid, "{\"offset\":0,\"orderNum\":10,\"status\":1}").getJSONArray("datas");
		assertEquals("羊肉泡馍套餐", orders.getJSONObject(0).getJSONArray("goodsList").getJSONObject(0).getString("goodsName"));

		// pulled down, the list is the first five again, the newest favourite first
		Steps.post("kankan/F10014", userid, "{\"type\":\"6\",\"id\":\"st2\"}");
		favourites.onRefresh(pull);
		until(() -> list.getAdapter().getCount() == 5);
		assertEquals("店铺,视频专题,景点,音频专题,图文专题", labels(list));
	}

	private static View row(ListView list, int position) {
		// Returns the inner layout, the view a tap on the row reaches.
		return list.getAdapter().getView(position, null, list).findViewById(R.id.lat_zuji_liebiao);
	}

	private static String label(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.txt_price)).getText().toString();
	}

	private static String labels(ListView list) {
		// An empty adapter gives an empty string; otherwise labels are joined by commas in row
		// order.
		String s = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			s += (i > 0 ? "," : "") + label(list, i);
		return s;
	}
}
