/*
 * Drives the launcher's third pager page under Robolectric against BackendServer and checks what
 * it shows: the nearest spot and its goods strip, paged loading of the goods grid, the banner and
 * the screens its items open, the banner turning again after the launcher returns, and how picking
 * a city changes the page. openSelect and pickCity are public static so other tests can reuse
 * them. settle from Main2ActivityTest follows each action before its results are read.
 */
package com.elrodex.travel.fragment;

import static com.elrodex.travel2.view.Main2ActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.lanrinor.citypicker.CityPickerActivity;

import com.elrodex.travel.R;
import com.elrodex.travel.model.GoodCartDto;
import com.elrodex.travel.model.GoodsDto;
import com.elrodex.travel.view.LookActivity;
import com.elrodex.travel.view.ShoppingMerchandiseActivity;
import com.elrodex.travel2.entity.Area;
import com.elrodex.travel2.view.Main2Activity;
import com.elrodex.travel2.view.MainScreenTest;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.BackendServer;

/** The 淘淘 page (FragmentSelect) from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class FragmentSelectTest {

	@BeforeClass
	public static void start() {
		// The page loads its spot, goods and banner from BackendServer, so the server runs before
		// any test here.
		BackendServer.ensureStarted();
	}

	/** Opens the launcher on its 淘淘 page and returns that page's view. */
	public static View openSelect(ActivityController<Main2Activity> main) throws Exception {
		main.setup();
		settle();
		// This button leads to pager index 2, which is read back below.
		main.get().findViewById(R.id.rb_main_stroll).performClick();
		settle();
		ViewPager pager = (ViewPager) main.get().findViewById(R.id.vp_main);
		// The page is taken from getItem(2).getView(), so the adapter must hand back the fragment
		// already on screen; a newly made fragment would have no view.
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
	}

	@Test
	public void spotGoodsPagesBannerAndGoodsScreen() throws Exception {
		ActivityController<Main2Activity> main = Robolectric.buildActivity(Main2Activity.class);
		View page = openSelect(main);
		// no fix: the spot nearest the default position, and its goods in the strip
		assertEquals("西安城墙", ((TextView) page.findViewById(R.id.txt_baidu_dizhi)).getText().toString());
		AdapterView<?> strip = (AdapterView<?>) page.findViewById(R.id.shoppont_listview);
		assertEquals(2, strip.getAdapter().getCount());
		assertEquals("城墙灯笼冰箱贴", ((GoodsDto) strip.getAdapter().getItem(0)).getTitle());

		// 加载更多 brings the next five each time, none skipped or repeated: 12 goods in 西安
		AdapterView<?> grid = (AdapterView<?>) page.findViewById(R.id.grd_view);
		// The grid starts with five goods and each 加载更多 click adds five, so 5, then 10, then 12
		// once only two of the twelve remain.
		assertEquals(5, grid.getAdapter().getCount());
		page.findViewById(R.id.btn_jiazai).performClick();
		settle();
		assertEquals(10, grid.getAdapter().getCount());
		page.findViewById(R.id.btn_jiazai).performClick();
		settle();
		// Ids go into a set, so a repeated goods would leave fewer than 12 distinct ids and a
		// skipped one would too.
		Set<String> ids = new HashSet<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			ids.add(((GoodCartDto) grid.getAdapter().getItem(i)).getId());
		}
		assertEquals(12, ids.size());

		// the banner shows the city's three image-text specials; an image opens its page
		ViewPager banner = (ViewPager) page.findViewById(R.id.vp);
		assertEquals(3, banner.getAdapter().getCount());
		assertEquals(View.VISIBLE, page.findViewById(R.id.v_dot2).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.v_dot3).getVisibility());
		// Which special child 0 shows depends on where the turning banner is, so the url check
		// accepts sp1 to sp3.
		banner.getChildAt(0).performClick();
		// getNextStartedActivity removes the intent it returns, so later calls see only screens
		// started after this point.
		Intent look = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(LookActivity.class.getName(), look.getComponent().getClassName());
		assertTrue(look.getStringExtra("url"), look.getStringExtra("url").matches("http://.*/app/special\\.htm\\?id=sp[123]"));

		// a goods of the grid or the strip opens the goods screen with its details (F30054)
		String id = ((GoodCartDto) grid.getAdapter().getItem(7)).getId();
		// Position 7 lies in the second batch of five, positions 5 to 9, so goods from a later
		// load are opened too.
		grid.performItemClick(null, 7, 7);
		settle();
		Intent goods = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(ShoppingMerchandiseActivity.class.getName(), goods.getComponent().getClassName());
		GoodCartDto dto = (GoodCartDto) goods.getSerializableExtra("GoodCarDto");
		assertEquals(id, dto.getId());
		assertTrue(dto.getCoverUrls().size() > 0);
		strip.performItemClick(null, 1, 1);
		settle();
		dto = (GoodCartDto) shadowOf(main.get()).getNextStartedActivity().getSerializableExtra("GoodCarDto");
		assertEquals("长安十二时辰帆布包", dto.getTitle());
		assertEquals("大唐文创馆", dto.getStoreName());
	}

	@Test
	public void theBannerTurnsAgainWhenTheLauncherComesBack() throws Exception {
		ActivityController<Main2Activity> main = Robolectric.buildActivity(Main2Activity.class);
		ViewPager banner = (ViewPager) openSelect(main).findViewById(R.id.vp);
		// another screen over the launcher, then back
		main.pause().stop().restart().start().resume();
		int shown = banner.getCurrentItem();
		// Passes once the current item differs from the one read before the chain; a banner that
		// stayed still never meets the condition.
		MainScreenTest.waitFor(() -> banner.getCurrentItem() != shown);
	}

	/** Picks the named city with the title bar's city button and comes back to the launcher. */
	public static void pickCity(ActivityController<Main2Activity> main, String city) throws Exception {
		// txt_city starts the city picker; the intent it started is then used to build the picker.
		main.get().findViewById(R.id.txt_city).performClick();
		settle();
		CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class,
				shadowOf(main.get()).getNextStartedActivity()).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.lst_listview);
		ListAdapter rows = list.getAdapter();
		// The loop goes on after a match, so a name listed twice would be clicked twice; row 0 is
		// never compared.
		for (int i = 1; i < rows.getCount(); i++) {
			if (city.equals(((Area) rows.getItem(i)).getName())) {
				list.performItemClick(null, i, i);
			}
		}
		// The picker is never finished; pausing and resuming the launcher plays the part of
		// returning to it.
		main.pause().resume();
		settle();
	}

	@Test
	public void aCityPickedOnLookShowsOnSelectAndAnAreaNotOpenShowsTheDisabledView() throws Exception {
		ActivityController<Main2Activity> main = Robolectric.buildActivity(Main2Activity.class).setup();
		settle();
		View page = null;
		// each picked on 看看, then 淘淘 opened; 宝鸡 again is no change, and the page keeps what it shows
		for (String city : new String[] { "咸阳", "宝鸡", "宝鸡" }) {
			main.get().findViewById(R.id.rb_main_look).performClick();
			settle();
			pickCity(main, city);
			main.get().findViewById(R.id.rb_main_stroll).performClick();
			settle();
			// Looked up again each round, after the page was left for 看看 and opened again.
			page = ((FragmentPagerAdapter) ((ViewPager) main.get().findViewById(R.id.vp_main)).getAdapter()).getItem(2).getView();
			boolean open = city.equals("宝鸡");
			assertEquals(open ? View.GONE : View.VISIBLE, page.findViewById(R.id.lyt_disable).getVisibility());
			assertEquals(open ? View.VISIBLE : View.GONE, page.findViewById(R.id.scr).getVisibility());
		}
		// the open area's content replaces the first one's: its spot, goods and banner
		assertEquals("法门寺", ((TextView) page.findViewById(R.id.txt_baidu_dizhi)).getText().toString());
		// One goods in the strip and two in the grid, fewer than the grid's batch of five.
		assertEquals(1, ((AdapterView<?>) page.findViewById(R.id.shoppont_listview)).getAdapter().getCount());
		assertEquals(2, ((AdapterView<?>) page.findViewById(R.id.grd_view)).getAdapter().getCount());
		ViewPager banner = (ViewPager) page.findViewById(R.id.vp);
		assertEquals(1, banner.getAdapter().getCount());
		// The child count is checked too, so no page view from earlier content may remain in the
		// banner.
		assertEquals(1, banner.getChildCount());
		assertEquals(View.GONE, page.findViewById(R.id.v_dot1).getVisibility());
		banner.getChildAt(0).performClick();
		// With a single item child 0 must be sp9, so an exact id is checked, unlike the first
		// test's sp1 to sp3.
		assertTrue(shadowOf(main.get()).getNextStartedActivity().getStringExtra("url").endsWith("id=sp9"));
	}
}
