// Stand-in for the Baidu Map SDK's RouteStep: one leg of a route line, with its instructions, the
// points it passes and its length in metres.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteStep {
	private final String instructions;
	private final List<LatLng> wayPoints;
	private final int distance;

	protected RouteStep(String instructions, List<LatLng> wayPoints, int distance) {
		this.instructions = instructions;
		this.wayPoints = wayPoints;
		this.distance = distance;
	}

	public String getInstructions() {
		return instructions;
	}

	public List<LatLng> getWayPoints() {
		return wayPoints;
	}

	public int getDistance() {
		return distance;
	}
}
