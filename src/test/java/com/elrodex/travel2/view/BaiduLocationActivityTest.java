package com.elrodex.travel2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.elrodex.travel.R;
import com.elrodex.travel.view.BaiduLocationActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

/** A sub-spot's "去这里" plans a drive, transit or walk route from the user to it, draws it and lists its steps. */
@RunWith(RobolectricTestRunner.class)
public class BaiduLocationActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		BackendServer.ensureStarted();
	}

	@After
	public void close() {
		SpotActivityTest.closeAll();
	}

	/** What the map shows: each overlay as "line a → b" or "title at p". */
	private static String drawn(BaiduMap map) {
		StringBuilder s = new StringBuilder();
		for (Overlay o : map.getOverlays())
			if (o instanceof Polyline)
				s.append("line ").append(at(((Polyline) o).getPoints().get(0))).append(" → ").append(at(((Polyline) o).getPoints().get(((Polyline) o).getPoints().size() - 1))).append('\n');
			else
				s.append(((Marker) o).getTitle()).append(" at ").append(at(((Marker) o).getPosition())).append('\n');
		return s.toString();
	}

	private static String at(LatLng p) {
		return p.longitude + "," + p.latitude;
	}

	@Test
	public void routesFromTheUserToTheSubSpotAreDrawnAndListedForEachMode() throws Exception {
		SpotActivity spot = SpotActivityTest.openSpot(3);
		SpotActivityTest.tab(spot, 0).getChildAt(2).findViewById(R.id.rb_spot_goto).performClick();
		BaiduLocationActivity map = SpotActivityTest.start(BaiduLocationActivity.class, shadowOf(spot).getNextStartedActivity());
		Main2ActivityTest.settle();
		BaiduMap baidu = ((MapView) map.findViewById(R.id.map)).getMap();
		TextView steps = (TextView) map.findViewById(R.id.txt_msg);
		View drawer = map.findViewById(R.id.sld);
		// from the user (at 钟楼) to 玄奘三藏院, x the longitude and y the latitude
		String route = "line 108.947,34.26 → 108.965,34.2188\n起点 at 108.947,34.26\n终点 at 108.965,34.2188\n";
		assertEquals(route, drawn(baidu));
		assertTrue(steps.getText().toString(), steps.getText().toString().matches("驾车从起点到终点，全程约48\\d\\d米\n"));
		assertEquals(View.VISIBLE, drawer.getVisibility());
		int[] modes = { R.id.transit, R.id.walk, R.id.drive };
		String[] says = { "乘公交", "步行", "驾车" };
		for (int i = 0; i < modes.length; i++) {
			map.findViewById(modes[i]).performClick();
			// the old route and its steps go at once
			assertEquals("", drawn(baidu));
			assertEquals(View.GONE, drawer.getVisibility());
			Main2ActivityTest.settle();
			assertEquals(route, drawn(baidu));
			assertTrue(steps.getText().toString(), steps.getText().toString().startsWith(says[i] + "从起点到终点"));
			assertEquals(View.VISIBLE, drawer.getVisibility());
		}
		// walk picked, then another screen over the map and back: the walk stays, drawn once
		map.findViewById(R.id.walk).performClick();
		Main2ActivityTest.settle();
		SpotActivityTest.opened.get(SpotActivityTest.opened.size() - 1).pause().stop().restart().start().resume();
		Main2ActivityTest.settle();
		assertEquals(route, drawn(baidu));
		assertTrue(steps.getText().toString(), steps.getText().toString().startsWith("步行从起点到终点"));
	}
}
