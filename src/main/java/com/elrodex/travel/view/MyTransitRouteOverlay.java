package com.elrodex.travel.view;

import com.baidu.mapapi.map.BaiduMap;
import com.elrodex.travel2.maputil.TransitRouteOverlay;

/**
 * The transit route overlay BaiduLocationActivity draws its result with; it keeps the default markers.
 */
class MyTransitRouteOverlay extends TransitRouteOverlay {

	MyTransitRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}
}
