/*
 * Covers the main screen's side menu, back-key exit, city picking and location fixes, and provides
 * waitFor and lookUrl for other tests. waitFor polls a condition while moving the main looper
 * forward, because replies arrive from background threads. lookUrl reads the last URL the Look
 * page's web view loaded, which carries the city and coordinates. The city test hands the picker
 * the intent the main screen started and picks 宝鸡. It checks that AppData's area and body city
 * change, and that resuming the main screen reloads both pages for area 4525065.
 */
package com.elrodex.travel2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cc.lanrinor.citypicker.CityPickerActivity;

import com.elrodex.travel.R;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.util.SlideMenu;
import com.elrodex.travel.view.TongzhitonggaoActivity;
import com.elrodex.travel2.entity.Area;
import com.elrodex.travel2.entity.SpotDto;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** The main screen's slide menu, back key, city button and the location fixes. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@BeforeClass
	public static void server() {
		BackendServer.ensureStarted();
	}

	/** Runs the main looper until cond holds (replies come on background threads); at most 10 s. */
	public static void waitFor(BooleanSupplier cond) throws InterruptedException {
		// There are at most 100 rounds of a 100 ms sleep plus 100 ms of looper time, about 10 s in
		// all; the condition is checked before each round, so one that already holds returns at
		// once.
		for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// Checking again after the loop makes a timeout fail here with "timed out" instead of
		// later at a confusing assertion.
		assertTrue("timed out", cond.getAsBoolean());
	}

	/** The Look page's address: the Look fragment's web view is the only one on the main screen. */
	public static String lookUrl(Main2Activity main) {
		return shadowOf((WebView) main.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	@Test
	public void menuButtonOpensAndClosesAndEachEntryOpensItsNotices() throws Exception {
		Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
		SlideMenu menu = (SlideMenu) main.findViewById(R.id.slide_menu);
		main.findViewById(R.id.ibtn_menu_titlebar).performClick();
		Main2ActivityTest.settle();
		assertFalse(menu.isMainScreenShowing());
		// While the menu is open the content is scrolled to a negative x; once closed it is back
		// at exactly 0.
		assertTrue(menu.getScrollX() < 0);
		main.findViewById(R.id.ibtn_menu_titlebar).performClick();
		Main2ActivityTest.settle();
		assertTrue(menu.isMainScreenShowing());
		assertEquals(0, menu.getScrollX());

		int[] entries = { R.id.txt_zhutihuodong, R.id.txt_choujiangyouhui, R.id.txt_gonggaofabu, R.id.txt_tongzhitonggao,
				R.id.txt_shangpinteme, R.id.txt_zhongyaoxinxi };
		String[] titles = { "主题活动", "抽奖优惠", "公告发布", "通知信息", "商品特卖", "重要信息" };
		for (int i = 0; i < entries.length; i++) {
			// The menu is opened before each entry, and the check after the click shows that
			// choosing an entry closes it again.
			main.findViewById(R.id.ibtn_menu_titlebar).performClick();
			main.findViewById(entries[i]).performClick();
			assertTrue(menu.isMainScreenShowing());
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(TongzhitonggaoActivity.class.getName(), intent.getComponent().getClassName());
			TongzhitonggaoActivity notices = Robolectric.buildActivity(TongzhitonggaoActivity.class, intent).setup().get();
			assertEquals(titles[i], ((TextView) notices.findViewById(R.id.txt_title)).getText().toString());
		}
		Main2ActivityTest.settle();
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
		Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
		main.onBackPressed();
		assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// After more than two seconds the first press has expired, so the second press toasts
		// again (count 2), while the third press, right after it, leaves without a toast.
		Thread.sleep(2100); // the app reads the wall clock
		main.onBackPressed();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(main.isFinishing());
	}

	@Test
	public void pickedCityBecomesTheAreaAndThePagesReloadForIt() throws Exception {
		ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
		Main2Activity main = controller.get();
		waitFor(() -> ((ListView) main.findViewById(R.id.xlst_stroll2)).getAdapter().getCount() > 2);
		// Before any city is picked, the Look URL carries the default city 4525062.
		assertTrue(lookUrl(main).contains("&city=4525062&"));

		main.findViewById(R.id.txt_city).performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent intent = shadowOf(main).getNextStartedActivity();
		ArrayList<Area> areas = intent.getParcelableArrayListExtra("areas");
		assertTrue(areas.size() >= 3);
		// The main screen is paused while the picker runs, so the later resume is what makes it
		// reload for the new city.
		controller.pause();
		CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, intent).setup().get();
		ListView cities = (ListView) picker.findViewById(R.id.lst_listview);
		// no fix yet: the first row can't be picked
		shadowOf(cities).performItemClick(0);
		assertEquals("未能定位当前城市", ShadowToast.getTextOfLatestToast());
		assertFalse(picker.isFinishing());
		// The search starts at row 1, past the location row, and steps on until the row named 宝鸡,
		// whose area id is 4525065.
		int baoji = 1;
		while (!"宝鸡".equals(((Area) cities.getItemAtPosition(baoji)).getName()))
			baoji++;
		shadowOf(cities).performItemClick(baoji);
		assertTrue(picker.isFinishing());
		PadApplication app = (PadApplication) RuntimeEnvironment.getApplication();
		assertEquals("4525065", app.getAppData().getArea().getAreaid());
		assertEquals("4525065", app.getAppData().getBody().getCity());

		controller.resume();
		assertTrue(lookUrl(main).contains("&city=4525065&"));
		ListView spots = (ListView) main.findViewById(R.id.xlst_stroll2);
		// position 0 is the list's header
		waitFor(() -> "法门寺".equals(((SpotDto) spots.getItemAtPosition(1)).getName()));
	}

	@Test
	public void locationFixesReachTheApplicationAndTheLookPage() throws Exception {
		PadApplication app = (PadApplication) RuntimeEnvironment.getApplication();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(108.95);
		fix.setLatitude(34.27);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// One second of looper time lets the fix reach the application; the coordinates are set
		// while the city name stays empty.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(108.95, app.getMyLongitudeX(), 1e-9);
		assertEquals(34.27, app.getMyLatitudeY(), 1e-9);
		assertEquals("", app.getMyCityName());

		Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
		// The Look page's address starts with index.htm followed by the fix's x and y, so the
		// application's coordinates feed the page's query.
		assertTrue(lookUrl(main), lookUrl(main).startsWith("http://shop.example:9090/shopping/app/index.htm?x=108.95&y=34.27&city="));
		Main2ActivityTest.settle();
	}
}
