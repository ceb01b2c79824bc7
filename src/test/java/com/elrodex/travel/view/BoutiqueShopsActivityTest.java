/*
 * Drives BoutiqueShopsActivity against the stub backend, which starts once per class. openStore
 * loads a StoreDto through NetUtil.invokeStore from a Main2Activity, waits with settle, and starts
 * the store screen with that object as the "StoreDto" extra. The test first taps the favourite
 * icon while signed out and expects a toast. Then it signs in, reopens the store and checks the
 * title, the favourite count, the web view's opening hours, the specials, the paging of six goods,
 * turning favourite on and off, the intent that opens a goods, the user's footprint record and the
 * map intent.
 */
package com.elrodex.travel.view;

import static com.elrodex.travel2.view.Main2ActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrodex.travel.R;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.model.GoodCartDto;
import com.elrodex.travel.model.StoreDto;
import com.elrodex.travel2.utils.NetUtil;
import com.elrodex.travel2.view.Main2Activity;
import com.elrodex.travel2.view.PayActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** The store screen, started as OrderFragment's store button does (F30031, extra "StoreDto"). */
@RunWith(RobolectricTestRunner.class)
public class BoutiqueShopsActivityTest {

	/**
	 * Starts the shared stub backend before any test; ensureStarted may be called again by other
	 * test classes.
	 */
	@BeforeClass
	public static void start() {
		BackendServer.ensureStarted();
	}

	/**
	 * The store is fetched from the backend first, so the screen gets the same object the order
	 * screens pass. settle runs the request's reply before the intent is built.
	 */
	private static BoutiqueShopsActivity openStore(String storeId) throws Exception {
		// A one-element array carries the callback's result out, since the anonymous class cannot
		// assign a local variable. If no reply arrives, the extra is null.
		final StoreDto[] store = new StoreDto[1];
		Main2Activity main = Robolectric.setupActivity(Main2Activity.class);
		new NetUtil(main).invokeStore(storeId, new NetUtil.CallBack<StoreDto>() {
			@Override
			public void onAfter(StoreDto t) {
				store[0] = t;
			}
		});
		settle();
		Intent intent = new Intent();
		intent.putExtra("StoreDto", store[0]);
		intent.setClass(main, BoutiqueShopsActivity.class);
		// A second settle lets the activity's own requests, such as goods, specials and favourite
		// state, finish before the caller's assertions.
		BoutiqueShopsActivity activity = Robolectric.buildActivity(BoutiqueShopsActivity.class, intent).setup().get();
		settle();
		return activity;
	}

	/**
	 * Reads the resource id the favourite ImageView's drawable was created from, through
	 * Robolectric's drawable shadow, so states compare as R.drawable ids.
	 */
	private static int favouriteIcon(BoutiqueShopsActivity store) {
		return shadowOf(((ImageView) store.findViewById(R.id.img_you)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void detailsGoodsPagesFavouriteGoodsAndMap() throws Exception {
		BoutiqueShopsActivity store = openStore("st1");
		store.findViewById(R.id.img_you).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		// Reopening after sign-in matters: the first screen was created while signed out.
		PayActivityTest.signIn();
		store = openStore("st1");
		assertEquals("大唐文创馆", ((TextView) store.findViewById(R.id.txt_title)).getText().toString());
		// The count must be a positive whole number with no leading zero, followed by the fixed
		// suffix.
		assertTrue(((TextView) store.findViewById(R.id.txt_shoucang)).getText().toString().matches("[1-9]\\d*次收藏"));
		// The store's HTML is checked through the data of the web view's last loadDataWithBaseURL
		// call.
		assertTrue(shadowOf((WebView) store.findViewById(R.id.shopping_webview)).getLastLoadDataWithBaseURL().data
				.contains("营业时间：9:00-21:00"));
		// today's specials: the goods priced under their list price
		assertEquals(3, ((AdapterView<?>) store.findViewById(R.id.store_other_listview)).getAdapter().getCount());

		// six goods: five, then the sixth, then no more
		AdapterView<?> goods = (AdapterView<?>) store.findViewById(R.id.grd_view);
		// Five of the six goods show on the first page. The button press adds the sixth, and a
		// third press finds no more, shows a toast and leaves the count at 6.
		assertEquals(5, goods.getAdapter().getCount());
		store.findViewById(R.id.btn_jiazai).performClick();
		settle();
		// The grid is looked up again after loading, and the later checks use this reference.
		goods = (AdapterView<?>) store.findViewById(R.id.grd_view);
		assertEquals(6, goods.getAdapter().getCount());
		store.findViewById(R.id.btn_jiazai).performClick();
		settle();
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		assertEquals(6, goods.getAdapter().getCount());

		// favourite on, then off again
		assertEquals(R.drawable.weishoucang, favouriteIcon(store));
		// Both the icon and the count text toggle the favourite: the icon turns it on and the text
		// turns it off again, each changing the drawable.
		store.findViewById(R.id.img_you).performClick();
		settle();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.shoucang, favouriteIcon(store));
		store.findViewById(R.id.txt_shoucang).performClick();
		settle();
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.weishoucang, favouriteIcon(store));

		// a goods opens the goods screen
		goods.performItemClick(null, 5, 5);
		settle();
		// getNextStartedActivity removes the intent from Robolectric's queue, so the map check
		// below sees only the map's intent.
		Intent next = shadowOf(store).getNextStartedActivity();
		assertEquals(ShoppingMerchandiseActivity.class.getName(), next.getComponent().getClassName());
		// Item 5 is the sixth goods, loaded by the second page. The extra key is "GoodCarDto", as
		// the screen sends it.
		GoodCartDto dto = (GoodCartDto) next.getSerializableExtra("GoodCarDto");
		assertEquals("唐三彩马（小号）", dto.getTitle());
		assertEquals("大唐文创馆", dto.getStoreName()); // the payment's title
		// the signed-in user's own footprint
		String userid = ((PadApplication) RuntimeEnvironment.getApplication()).getAppData().getBody().getUserid();
		// Opening the goods must leave a footprint: the id appears quoted in the first five
		// entries of the user's F50061 page.
		assertTrue(Steps.post("wode/F50061", userid, "{\"offset\":0,\"orderNum\":5}").toString().contains("\"" + dto.getId() + "\""));

		// the map button: the route map to the store
		store.findViewById(R.id.img_baidu_daohang).performClick();
		next = shadowOf(store).getNextStartedActivity();
		assertEquals(BaiduLocationActivity.class.getName(), next.getComponent().getClassName());
		// The coordinates travel as strings with six decimals.
		assertEquals("108.965500", next.getStringExtra("x"));
		assertEquals("34.218000", next.getStringExtra("y"));
	}
}
