// Stand-in for the Baidu Map SDK's BikingRouteResult: only named by OnGetRoutePlanResultListener; the
// stand-in search offers no biking search, so none is ever made.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
	private BikingRouteResult(ERRORNO error) {
		super(error);
	}
}
