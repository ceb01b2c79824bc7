package com.elrodex.travel.view;

import com.baidu.mapapi.map.BaiduMap;
import com.elrodex.travel2.maputil.DrivingRouteOverlay;

/**
 * The driving route overlay BaiduLocationActivity draws its result with; it keeps the default markers.
 */
class MyDrivingRouteOverlay extends DrivingRouteOverlay {

	MyDrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}
}
