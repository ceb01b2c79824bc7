/*
 * Checks the footprints list reached from the personal page's lat_zuji. The first test signs in an
 * account prepared by Steps.accountWithThings and expects three rows, newest first, each with its
 * kind label. It then checks that clicking the first row starts VideoActivity with the special's
 * URL carrying the city and the user id. The second test registers a new account and posts twelve
 * goods views through F30054. It then checks paging: ten rows first, load-more reaching twelve,
 * and refresh going back to ten.
 */
package com.elrodex.travel.view;

import static com.elrodex.travel.view.Steps.next;
import static com.elrodex.travel.view.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrodex.travel.R;
import com.elrodex.travel.util.PullToRefreshLayout;
import com.elrodex.travel2.view.Main2Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

/** The footprints (F50061), the newest first; a special's footprint opens its page. */
@RunWith(RobolectricTestRunner.class)
public class ZujiActivityTest {

	@BeforeClass
	public static void server() {
		BackendServer.ensureStarted();
	}

	@Test
	public void listsFootprintsAndOpensASpecialsPage() throws Exception {
		Main2Activity home = Steps.mine().get();
		String userid = Steps.accountWithThings();
		home.findViewById(R.id.lat_zuji).performClick();
		ZujiActivity zuji = next(home, ZujiActivity.class);
		ListView list = (ListView) zuji.findViewById(R.id.content_view);
		until(() -> list.getAdapter() != null);
		// The kind label is shown in txt_price in place of a price, one label per row, in the same
		// order as the titles.
		String[] titles = { "兵马俑：沉睡的军阵", "大雁塔的前世今生", "大雁塔铜雕摆件" }, labels = { "视频专题", "图文专题", "商品" };
		assertEquals(3, list.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
			assertEquals(labels[i], ((TextView) row.findViewById(R.id.txt_price)).getText().toString());
		}
		// Position 0 is the video special, so the activity it starts is VideoActivity.
		list.performItemClick(null, 0, 0);
		Intent video = shadowOf(zuji).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
		// city=4525062 is the default area, and because matches covers the whole string, the URL
		// must end with the signed-in user's id.
		assertTrue(video.getStringExtra("url").matches(".*/app/special\\.htm\\?id=sp4&x=.*&city=4525062&userid=" + userid));
	}

	@Test
	public void pullingUpAddsTheNextTenFootprintsAndPullingDownReloadsTheFirst() throws Exception {
		Main2Activity home = Steps.mine().get();
		String userid = Steps.register(Steps.newPhone());
		for (int g = 1; g <= 12; g++)
			Steps.post("taotao/F30054", userid, "{\"goodsId\":\"g" + g + "\"}");
		home.findViewById(R.id.lat_zuji).performClick();
		ZujiActivity zuji = next(home, ZujiActivity.class);
		ListView list = (ListView) zuji.findViewById(R.id.content_view);
		until(() -> list.getAdapter() != null);
		assertEquals(10, list.getAdapter().getCount());
		PullToRefreshLayout pull = (PullToRefreshLayout) zuji.findViewById(R.id.refresh_view);
		zuji.onLoadMore(pull);
		// With pages of ten, the first load shows 10 rows and the next page adds the remaining 2,
		// giving 12.
		until(() -> list.getAdapter().getCount() == 12);
		zuji.onRefresh(pull);
		until(() -> list.getAdapter().getCount() == 10);
	}
}
