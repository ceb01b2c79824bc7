package com.elrodex.travel.view;

import com.baidu.mapapi.map.BaiduMap;
import com.elrodex.travel2.maputil.WalkingRouteOverlay;

/**
 * The walking route overlay BaiduLocationActivity draws its result with; it keeps the default markers.
 */
class MyWalkingRouteOverlay extends WalkingRouteOverlay {

	MyWalkingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}
}
