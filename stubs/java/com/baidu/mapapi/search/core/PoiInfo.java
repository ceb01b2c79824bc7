// Stand-in for the Baidu Map SDK's PoiInfo: a place, of which the app reads the location.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public LatLng location;
}
