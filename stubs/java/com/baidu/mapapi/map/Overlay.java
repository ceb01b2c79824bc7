// Stand-in for the Baidu Map SDK's Overlay: something drawn on a BaiduMap.
package com.baidu.mapapi.map;

public abstract class Overlay {
	BaiduMap map;

	public void remove() {
		if (map != null) {
			map.remove(this);
		}
	}
}
