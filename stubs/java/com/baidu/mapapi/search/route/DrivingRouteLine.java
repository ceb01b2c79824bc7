// Stand-in for the Baidu Map SDK's DrivingRouteLine: a planned driving route and its DrivingSteps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {
	public static class DrivingStep extends RouteStep {
		DrivingStep(String instructions, List<LatLng> wayPoints, int distance) {
			super(instructions, wayPoints, distance);
		}
	}

	DrivingRouteLine(RouteNode starting, RouteNode terminal, List<DrivingStep> steps, int distance) {
		super(starting, terminal, steps, distance);
	}
}
