// Stand-in for the Baidu Map SDK's MapStatus: what the map shows, its centre and, when it was set
// from bounds, the box that must fit on screen.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatus {
	public final LatLng target;
	public final LatLngBounds bound;

	MapStatus(LatLng target, LatLngBounds bound) {
		this.target = target;
		this.bound = bound;
	}
}
