// Stand-in for the Baidu Map SDK's WalkingRouteLine: a planned walking route and its WalkingSteps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {
	public static class WalkingStep extends RouteStep {
		WalkingStep(String instructions, List<LatLng> wayPoints, int distance) {
			super(instructions, wayPoints, distance);
		}
	}

	WalkingRouteLine(RouteNode starting, RouteNode terminal, List<WalkingStep> steps, int distance) {
		super(starting, terminal, steps, distance);
	}
}
