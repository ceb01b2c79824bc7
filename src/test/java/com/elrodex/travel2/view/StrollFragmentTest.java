/*
 * Checks the 逛逛 page of Main2Activity. With the device placed by locate, the spot list runs
 * nearest first, each row showing the name, its pinyin and a 距您 distance. Tapping a row starts
 * SpotActivity with that spot's SpotDto. Launchers built by stroll go into SpotActivityTest's
 * opened list, and SpotActivityTest.closeAll tears them down after each test. The second test
 * switches city through FragmentSelectTest.pickCity and checks that the list reloads for each city
 * chosen.
 */
package com.elrodex.travel2.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.elrodex.travel.R;
import com.elrodex.travel.fragment.FragmentSelectTest;
import com.elrodex.travel2.entity.SpotDto;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.BackendServer;

/** The 逛逛 page lists the city's spots nearest first with their distance from the user; a spot opens SpotActivity. */
@RunWith(RobolectricTestRunner.class)
public class StrollFragmentTest {

	@BeforeClass
	public static void server() throws Exception {
		BackendServer.ensureStarted();
	}

	@After
	public void close() {
		SpotActivityTest.closeAll();
	}

	/** Puts the device at longitude x, latitude y; PadApplication's location client reads it. */
	public static void locate(double x, double y) {
		// A network-provider fix with the current time. Setting it as the shadow LocationManager's
		// last known location makes it what a location lookup on that provider returns.
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLongitude(x);
		l.setLatitude(y);
		l.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, l);
	}

	/** The launcher with its 逛逛 page shown. */
	static ActivityController<Main2Activity> stroll() throws InterruptedException {
		ActivityController<Main2Activity> main = Robolectric.buildActivity(Main2Activity.class).setup();
		// Recorded so that closeAll destroys the launcher after the test.
		SpotActivityTest.opened.add(main);
		// rb_main_select shows the 逛逛 page; settling waits for its spot request to answer.
		main.get().findViewById(R.id.rb_main_select).performClick();
		Main2ActivityTest.settle();
		return main;
	}

	/** Each row of the spot list as "name pinyin distance". */
	private static String rows(ListView list) {
		StringBuilder s = new StringBuilder();
		// Only rows that exist as child views are read. Children without txt_spot_name, such as
		// the header, are skipped.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = list.getChildAt(i).findViewById(R.id.txt_spot_name);
			if (name != null)
				s.append(name.getText()).append(' ').append(((TextView) list.getChildAt(i).findViewById(R.id.txt_spot_pinyin)).getText())
						.append(' ').append(((TextView) list.getChildAt(i).findViewById(R.id.txt_spot_distance)).getText()).append('\n');
		}
		return s.toString();
	}

	@Test
	public void spotsNearTheUserOpenTheirSpotScreen() throws Exception {
		// At longitude 108.9470, latitude 34.2600, 钟楼 is 0.1 km away, so it heads the list.
		locate(108.9470, 34.2600);
		Main2Activity main = stroll().get();
		ListView list = (ListView) main.findViewById(R.id.xlst_stroll2);
		assertEquals("钟楼 zhonglou 距您 0.1KM\n西安城墙 xianchengqiang 距您 0.9KM\n大雁塔 dayanta 距您 4.7KM\n", rows(list));
		// the list has a header row: the second spot is row 2
		list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SpotActivity.class.getName(), intent.getComponent().getClassName());
		SpotDto spot = (SpotDto) intent.getSerializableExtra("spot");
		assertEquals("西安城墙", spot.getName());
		SpotActivity screen = SpotActivityTest.start(SpotActivity.class, intent);
		assertEquals("西安城墙", ((TextView) screen.findViewById(R.id.txt_base_title)).getText().toString());
		assertEquals("距您 0.9KM", ((TextView) screen.findViewById(R.id.txt_spot_distance)).getText().toString());
		// The browse count is checked against the SpotDto that was passed, so it follows whatever
		// the backend serves.
		assertEquals(spot.getVisitNum() + "次 浏览", ((TextView) screen.findViewById(R.id.txt_spot_browse)).getText().toString());
	}

	@Test
	public void anotherCityChosenReloadsTheSpotsWhenThePageComesBack() throws Exception {
		// This point lies about 98 km west of 钟楼: the 西安 list still loads, but every distance is
		// large.
		locate(107.9000, 34.4400);
		ActivityController<Main2Activity> main = stroll();
		ListView list = (ListView) main.get().findViewById(R.id.xlst_stroll2);
		assertEquals("钟楼 zhonglou 距您 98.2KM", rows(list).split("\n")[0]);
		// Choosing 宝鸡 reloads the list with that city's single spot, 法门寺, at 0.1 km from this
		// point.
		FragmentSelectTest.pickCity(main, "宝鸡");
		assertEquals("法门寺 famensi 距您 0.1KM\n", rows(list));
		// and back to 西安: its spots again
		FragmentSelectTest.pickCity(main, "西安");
		// Choosing 西安 again brings back its spots with the same distances as before.
		assertEquals("钟楼 zhonglou 距您 98.2KM", rows(list).split("\n")[0]);
	}
}
