// Stand-in for the Baidu Map SDK's IndoorRouteResult: only named by OnGetRoutePlanResultListener; the
// stand-in search offers no indoor search, so none is ever made.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
	private IndoorRouteResult(ERRORNO error) {
		super(error);
	}
}
