// Stand-in for the Baidu Map SDK's MarkerOptions: position and title of a Marker to add.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
	private LatLng position;
	private String title;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	@Override
	Overlay build() {
		if (position == null) {
			throw new IllegalArgumentException("marker position not set");
		}
		return new Marker(position, title);
	}
}
