// Stand-in for the Baidu Map SDK's PolylineOptions: the points of a Polyline to add.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions extends OverlayOptions {
	private List<LatLng> points;

	public PolylineOptions points(List<LatLng> points) {
		this.points = new ArrayList<LatLng>(points);
		return this;
	}

	@Override
	Overlay build() {
		if (points == null || points.size() < 2) {
			throw new IllegalArgumentException("a polyline needs at least two points");
		}
		return new Polyline(points);
	}
}
