// Stand-in for the Baidu Map SDK's MassTransitRouteResult: only named by OnGetRoutePlanResultListener; the
// stand-in search offers no masstransit search, so none is ever made.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
	private MassTransitRouteResult(ERRORNO error) {
		super(error);
	}
}
