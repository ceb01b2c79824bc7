// Stand-in for the Baidu Map SDK's WalkingRouteResult: the walking routes found, or the error.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class WalkingRouteResult extends SearchResult {
	private final List<WalkingRouteLine> routeLines;

	WalkingRouteResult(ERRORNO error, List<WalkingRouteLine> routeLines) {
		super(error);
		this.routeLines = routeLines;
	}

	public List<WalkingRouteLine> getRouteLines() {
		return routeLines;
	}

	/**
	 * Suggestions come only with AMBIGUOUS_ROURE_ADDR, for nodes given by name; this search takes
	 * nodes by location alone, which are never ambiguous, so there are none.
	 */
	public SuggestAddrInfo getSuggestAddrInfo() {
		return null;
	}
}
