/*
 * Drives the notices screen from the main screen's txt_zhutihuodong menu entry. Each test builds
 * Main2Activity, clicks the entry, and builds TongzhitonggaoActivity from the intent that click
 * queued. The first test checks a first page of five, a load-more that adds one row and a refresh
 * that cuts the list back to five. It then opens a row's description screen and checks the HTML
 * its web view loads. The second test writes area 4525065 into the shared AppData first, so the
 * list shows a different first title. Both end with Main2ActivityTest.settle so late background
 * replies are handled inside the test.
 */
package com.elrodex.travel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.elrodex.travel.R;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.model.NoticeDto;
import com.elrodex.travel.util.PullToRefreshLayout;
import com.elrodex.travel2.entity.AppData;
import com.elrodex.travel2.entity.Area;
import com.elrodex.travel2.view.Main2Activity;
import com.elrodex.travel2.view.Main2ActivityTest;
import com.elrodex.travel2.view.MainScreenTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

/** A category's notices of the app's city, five at a time, refreshed from the first; a notice opens its description. */
@RunWith(RobolectricTestRunner.class)
public class TongzhitonggaoActivityTest {

	@BeforeClass
	public static void server() {
		BackendServer.ensureStarted();
	}

	@Test
	public void noticesPageRefreshAndOpenTheirDescription() throws Exception {
		Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
		main.findViewById(R.id.txt_zhutihuodong).performClick();
		// The intent is taken from the main activity's shadow and passed to buildActivity, so the
		// notices screen starts with exactly the extras Main2Activity put in it.
		TongzhitonggaoActivity notices = Robolectric.buildActivity(TongzhitonggaoActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		ListView list = (ListView) notices.findViewById(R.id.content_view);
		PullToRefreshLayout pull = (PullToRefreshLayout) notices.findViewById(R.id.refresh_view);
		// The adapter is still null until the reply has been handled, so the row count is read
		// only after this wait.
		MainScreenTest.waitFor(() -> list.getAdapter() != null);
		assertEquals(5, list.getCount());
		assertEquals("大唐不夜城灯会", ((NoticeDto) list.getItemAtPosition(0)).getTitle()); // pinned first
		// onLoadMore is called directly with the layout instead of simulating a pull; the count
		// going from 5 to 6 shows the next page held one notice.
		notices.onLoadMore(pull);
		MainScreenTest.waitFor(() -> list.getCount() == 6);
		assertEquals("汉服游园日", ((NoticeDto) list.getItemAtPosition(5)).getTitle());
		// onRefresh reloads from the first page rather than appending, so the list drops back to
		// five with the pinned notice on top again.
		notices.onRefresh(pull);
		MainScreenTest.waitFor(() -> list.getCount() == 5);
		assertEquals("大唐不夜城灯会", ((NoticeDto) list.getItemAtPosition(0)).getTitle());

		assertEquals("城墙国际马拉松报名", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txt_title)).getText());
		// A fresh row view is built, and its lat_xiangqing area, not the row itself, starts the
		// description screen.
		list.getAdapter().getView(1, null, list).findViewById(R.id.lat_xiangqing).performClick();
		MainScreenTest.waitFor(() -> shadowOf(notices).peekNextStartedActivity() != null);
		Intent detail = shadowOf(notices).getNextStartedActivity();
		assertEquals("<h3>城墙马拉松</h3><p>报名截止五月十日。</p>", detail.getStringExtra("description"));
		TongzhiXiangqingActivity page = Robolectric.buildActivity(TongzhiXiangqingActivity.class, detail).setup().get();
		String html = shadowOf((android.webkit.WebView) page.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
		// The page wraps the description in a DOCTYPE, html and body shell and follows it with an
		// "&x=" suffix, so only the prefix is compared.
		assertTrue(html, html.startsWith("<!DOCTYPE html><html><body><h3>城墙马拉松</h3><p>报名截止五月十日。</p>&x="));
		Main2ActivityTest.settle();
	}

	@Test
	public void noticesAreThoseOfThePickedCity() throws Exception {
		// 宝鸡 picked, as CityPickerActivity makes it the app's area and body city
		AppData data = ((PadApplication) RuntimeEnvironment.getApplication()).getAppData();
		// Both the area and the body's city are set, as the picker does, so the notices screen
		// built next reads 4525065 from the shared AppData.
		Area baoji = new Area();
		baoji.setAreaid("4525065");
		data.setArea(baoji);
		data.getBody().setCity("4525065");
		Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
		main.findViewById(R.id.txt_zhutihuodong).performClick();
		TongzhitonggaoActivity notices = Robolectric.buildActivity(TongzhitonggaoActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		ListView list = (ListView) notices.findViewById(R.id.content_view);
		MainScreenTest.waitFor(() -> list.getAdapter() != null);
		assertEquals("法门寺浴佛节", ((NoticeDto) list.getItemAtPosition(0)).getTitle());
		Main2ActivityTest.settle();
	}
}
