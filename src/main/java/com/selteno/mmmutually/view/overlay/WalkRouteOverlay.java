/*
 * The constructor gathers the start point, every step polyline point in order, and the target into
 * one list. addToMap and removeFromMap then share the single Polyline handle, so the route is on
 * the map at most once.
 */
package com.selteno.mmmutually.view.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a walking path on the map as one line from the start through every step to the target.
 */
public class WalkRouteOverlay {

    /**
     * The map the line is added to and removed from.
     */
    private final AMap aMap;
    /**
     * Built once in the constructor and not changed afterwards, so each addToMap draws the same
     * route.
     */
    private final List<LatLng> points = new ArrayList<>();
    /**
     * Null whenever the line is not on the map.
     */
    private Polyline polyline;

    /**
     * The route points are converted now, so later calls need only the map.
     */
    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint target) {
        this.aMap = aMap;
        points.add(toLatLng(start));
        // A path without steps still gives a line, drawn straight from start to target.
        if (path.getSteps() != null) {
            for (WalkStep step : path.getSteps()) {
                // A step with no polyline is skipped, so it adds no points.
                if (step.getPolyline() == null) {
                    continue;
                }
                for (LatLonPoint point : step.getPolyline()) {
                    points.add(toLatLng(point));
                }
            }
        }
        // The target is added even when the last step already ends there, which at most repeats a
        // point.
        points.add(toLatLng(target));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public void addToMap() {
        // Removing first means repeated calls replace the line instead of stacking copies.
        removeFromMap();
        polyline = aMap.addPolyline(new PolylineOptions()
                .addAll(points)
                .width(12)
                .color(Color.parseColor("#19B3F9")));
    }

    /**
     * Calling this when nothing is drawn does nothing.
     */
    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            // Clearing the handle stops a second call from removing an already removed line.
            polyline = null;
        }
    }
}
