// Part of the AMap 3D map SDK stand-in (SDK not served): Web Mercator pixel coordinates for the placeholder renderer.
package com.amap.api.maps;

final class Projection {
    static final double TILE = 256;

    /** World x in px (density 1) at the given zoom. */
    static double x(double longitude, double zoom) {
        return (longitude + 180) / 360 * TILE * Math.pow(2, zoom);
    }

    /** World y in px (density 1) at the given zoom. */
    static double y(double latitude, double zoom) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * TILE * Math.pow(2, zoom);
    }
}
