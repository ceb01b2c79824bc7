// Stand-in for the Baidu Map SDK's MapView: a plain view that holds one BaiduMap (what is drawn on
// the map is kept there, not rendered).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** Nothing renders in the background, so there is nothing to pause. */
	public void onPause() {
	}

	/** Nothing was paused, so there is nothing to resume. */
	public void onResume() {
	}

	/** Drops what was drawn on the map. */
	public void onDestroy() {
		map.clear();
	}
}
