// Stand-in for AMap 3D map SDK's Marker (SDK not served): a point on the placeholder map, kept in its map's list.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final LatLng position;
    private final List<Marker> owner;
    private final Runnable redraw;
    private Object object;

    /** Made by AMap.addMarker: owner is the map's marker list (drawn in order), redraw repaints the map. */
    public Marker(MarkerOptions options, List<Marker> owner, Runnable redraw) {
        this.position = options.getPosition();
        this.owner = owner;
        this.redraw = redraw;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void remove() {
        if (owner.remove(this)) redraw.run();
    }

    public void setToTop() {
        if (owner.remove(this)) {
            owner.add(this);
            redraw.run();
        }
    }
}
