package com.elrodex.travel2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.elrodex.travel.model.Account;
import com.elrodex.travel.model.AddressDto;
import com.elrodex.travel.model.GoodCartDto;
import com.elrodex.travel2.entity.Area;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** NetUtil's calls that no screen makes answer, on the main thread, what the stand-in holds. */
@RunWith(RobolectricTestRunner.class)
public class NetUtilOtherCallsTest {

	@BeforeClass
	public static void server() {
		BackendServer.ensureStarted();
	}

	@Test
	public void uncalledRequestsReturnTheStandInsData() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final NetUtil net = new NetUtil(activity);

		// the body's default city 西安: its specials by position, its goods beside a goods
		String special = call(cb -> net.invokeSpecial("kankan/F10018", 1, cb));
		assertEquals("一碗泡馍里的长安", new JSONObject(special).getJSONObject("result").getString("title"));
		assertEquals(Arrays.asList("g2", "g3", "g4", "g5", "g6"), ids(call(cb -> net.invokeAssociatedGoods("g1", cb))));
		assertEquals(Arrays.asList("g7", "g8", "g9", "g10", "g11", "g12"), ids(call(cb -> net.invokeOthers("g1", cb))));

		Area area = call(cb -> net.invokeArea("171", cb));
		assertEquals("4525065", area.getAreaid());
		assertEquals("宝鸡", area.getName());
		assertEquals("4525062", this.<Area>call(cb -> net.invokeAreaByName("西安市", cb)).getAreaid());
		assertNull(this.<Area>call(cb -> net.invokeArea("999", cb)));
		assertEquals("地区不存在", ShadowToast.getTextOfLatestToast());

		// the address is the signed-in user's (read-only seed account)
		Account account = new Account();
		account.setUserid("32806");
		net.saveData(activity, account);
		assertEquals("陕西省西安市雁塔区雁塔路1号", this.<AddressDto>call(net::invokeAddrs).getAddress());
		// signed out, the same instance asks for no one's address
		net.invokeLogout();
		assertNull(this.<AddressDto>call(net::invokeAddrs));
	}

	private static List<String> ids(List<GoodCartDto> goods) {
		List<String> ids = new ArrayList<String>();
		for (GoodCartDto g : goods)
			ids.add(g.getId());
		return ids;
	}

	/** Sends one request and waits (up to 10 s) for its callback, which must come on the main thread. */
	private <T> T call(Consumer<NetUtil.CallBack<T>> request) throws InterruptedException {
		final List<T> got = new ArrayList<T>();
		request.accept(result -> {
			assertSame(Looper.getMainLooper(), Looper.myLooper());
			got.add(result);
		});
		for (int i = 0; i < 100 && got.isEmpty(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(got.size() == 1);
		return got.get(0);
	}
}
