// Stand-in for the Baidu Map SDK's RoutePlanSearch, Baidu's route server replaced by a small working
// one: a route goes straight from the `from` node to the `to` node, its length the great-circle
// distance between the two (metres), in one step that says so. A node without a location gives
// RESULT_NOT_FOUND. Results arrive later on the main looper, as the server's would.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
	private static final double EARTH_RADIUS = 6371000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/** Releases the listener; results not yet delivered are dropped. */
	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		if (listener == null) {
			return false;
		}
		final DrivingRouteResult result;
		if (located(option.from, option.to)) {
			int distance = distance(option.from.location, option.to.location);
			DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep(
					"驾车从起点到终点，全程约" + distance + "米", points(option.from, option.to), distance);
			result = new DrivingRouteResult(ERRORNO.NO_ERROR, Collections.singletonList(new DrivingRouteLine(
					node(option.from), node(option.to), Collections.singletonList(step), distance)));
		} else {
			result = new DrivingRouteResult(ERRORNO.RESULT_NOT_FOUND, new ArrayList<DrivingRouteLine>());
		}
		final OnGetRoutePlanResultListener to = listener;
		handler.post(new Runnable() {
			@Override
			public void run() {
				to.onGetDrivingRouteResult(result);
			}
		});
		return true;
	}

	public boolean transitSearch(TransitRoutePlanOption option) {
		if (listener == null) {
			return false;
		}
		final TransitRouteResult result;
		if (located(option.from, option.to)) {
			int distance = distance(option.from.location, option.to.location);
			// Here the city only goes into the step's instruction text; in Baidu's SDK the city
			// tells the server which city's transit lines to search.
			String in = option.city == null || option.city.isEmpty() ? "" : "在" + option.city;
			TransitRouteLine.TransitStep step = new TransitRouteLine.TransitStep(
					in + "乘公交从起点到终点，全程约" + distance + "米", points(option.from, option.to), distance);
			result = new TransitRouteResult(ERRORNO.NO_ERROR, Collections.singletonList(new TransitRouteLine(
					node(option.from), node(option.to), Collections.singletonList(step), distance)));
		} else {
			result = new TransitRouteResult(ERRORNO.RESULT_NOT_FOUND, new ArrayList<TransitRouteLine>());
		}
		final OnGetRoutePlanResultListener to = listener;
		handler.post(new Runnable() {
			@Override
			public void run() {
				to.onGetTransitRouteResult(result);
			}
		});
		return true;
	}

	public boolean walkingSearch(WalkingRoutePlanOption option) {
		if (listener == null) {
			return false;
		}
		final WalkingRouteResult result;
		if (located(option.from, option.to)) {
			int distance = distance(option.from.location, option.to.location);
			WalkingRouteLine.WalkingStep step = new WalkingRouteLine.WalkingStep(
					"步行从起点到终点，全程约" + distance + "米", points(option.from, option.to), distance);
			result = new WalkingRouteResult(ERRORNO.NO_ERROR, Collections.singletonList(new WalkingRouteLine(
					node(option.from), node(option.to), Collections.singletonList(step), distance)));
		} else {
			result = new WalkingRouteResult(ERRORNO.RESULT_NOT_FOUND, new ArrayList<WalkingRouteLine>());
		}
		final OnGetRoutePlanResultListener to = listener;
		handler.post(new Runnable() {
			@Override
			public void run() {
				to.onGetWalkingRouteResult(result);
			}
		});
		return true;
	}

	private static boolean located(PlanNode from, PlanNode to) {
		return from != null && to != null && from.location != null && to.location != null;
	}

	private static RouteNode node(PlanNode node) {
		return new RouteNode(node.location);
	}

	private static List<LatLng> points(PlanNode from, PlanNode to) {
		return Arrays.asList(from.location, to.location);
	}

	/** Great-circle (haversine) distance in metres, rounded. */
	static int distance(LatLng a, LatLng b) {
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
				* Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return (int) Math.round(2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
	}
}
