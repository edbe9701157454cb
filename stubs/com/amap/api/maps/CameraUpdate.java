// Stand-in for AMap 3D map SDK's CameraUpdate (SDK not served): a camera move the placeholder map applies.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
