// Stand-in for the Baidu Map SDK's RouteLine: a planned route, from its starting node to its
// terminal node through its steps, with its length in metres.
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {
	private final RouteNode starting;
	private final RouteNode terminal;
	private final List<T> steps;
	private final int distance;

	protected RouteLine(RouteNode starting, RouteNode terminal, List<T> steps, int distance) {
		this.starting = starting;
		this.terminal = terminal;
		this.steps = steps;
		this.distance = distance;
	}

	public RouteNode getStarting() {
		return starting;
	}

	public RouteNode getTerminal() {
		return terminal;
	}

	public List<T> getAllStep() {
		return steps;
	}

	public int getDistance() {
		return distance;
	}
}
