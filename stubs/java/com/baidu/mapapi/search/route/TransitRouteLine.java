// Stand-in for the Baidu Map SDK's TransitRouteLine: a planned transit route and its TransitSteps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
	public static class TransitStep extends RouteStep {
		TransitStep(String instructions, List<LatLng> wayPoints, int distance) {
			super(instructions, wayPoints, distance);
		}
	}

	TransitRouteLine(RouteNode starting, RouteNode terminal, List<TransitStep> steps, int distance) {
		super(starting, terminal, steps, distance);
	}
}
