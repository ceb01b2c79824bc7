/*
 * Turns the route line given by a subclass's setData into map overlays and manages them.
 * getOverlayOptions builds a polyline through every step's way points plus start and end markers;
 * addToMap adds them to the map and records what was added in mOverlayList. removeFromMap,
 * zoomToSpan and onMarkerClick all work from that list, so they only affect what the last addToMap
 * drew.
 */
package com.elrodex.travel2.maputil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one route line on a BaiduMap: a line through its steps' points and markers at its start
 * (起点) and end (终点). A click on one of its markers centres the map on it.
 */
public abstract class RouteOverlay implements BaiduMap.OnMarkerClickListener {
    protected final BaiduMap mBaiduMap;
    /**
     * Overlays currently on the map from this object; empty before addToMap and after
     * removeFromMap.
     */
    private final List<Overlay> mOverlayList = new ArrayList<Overlay>();
    /**
     * Null until a subclass sets it; getOverlayOptions then yields nothing.
     */
    private RouteLine<?> mRouteLine;

    protected RouteOverlay(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    protected void setRouteLine(RouteLine<?> routeLine) {
        this.mRouteLine = routeLine;
    }

    /**
     * Builds fresh options on each call without touching the map; a route with 2 steps of 3 points
     * each gives one 6-point polyline and up to two markers.
     */
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        if (mRouteLine == null) {
            return options;
        }
        List<LatLng> points = new ArrayList<LatLng>();
        for (RouteStep step : mRouteLine.getAllStep()) {
            points.addAll(step.getWayPoints());
        }
        // A line needs at least two points; with fewer, only the markers that exist are added.
        if (points.size() >= 2) {
            options.add(new PolylineOptions().points(points));
        }
        if (mRouteLine.getStarting() != null && mRouteLine.getStarting().getLocation() != null) {
            options.add(new MarkerOptions().position(mRouteLine.getStarting().getLocation()).title("起点"));
        }
        if (mRouteLine.getTerminal() != null && mRouteLine.getTerminal().getLocation() != null) {
            options.add(new MarkerOptions().position(mRouteLine.getTerminal().getLocation()).title("终点"));
        }
        return options;
    }

    /** Draws the route, in place of what this overlay drew before. */
    public final void addToMap() {
        // Clears the earlier drawing first, so repeated calls never leave duplicate lines or
        // markers.
        removeFromMap();
        for (OverlayOptions option : getOverlayOptions()) {
            mOverlayList.add(mBaiduMap.addOverlay(option));
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    /** Sets the map to show the whole route. */
    public void zoomToSpan() {
        // With nothing drawn there are no bounds to fit, so the map is left as it is.
        if (mOverlayList.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Overlay overlay : mOverlayList) {
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
            } else if (overlay instanceof Polyline) {
                for (LatLng point : ((Polyline) overlay).getPoints()) {
                    builder.include(point);
                }
            }
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns false for markers this overlay did not draw, leaving them to other handlers.
        if (!mOverlayList.contains(marker)) {
            return false;
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(marker.getPosition()));
        return true;
    }
}
