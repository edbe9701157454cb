// Stand-in for AMap 3D map SDK's BitmapDescriptor (SDK not served): a marker icon; the placeholder renderer draws a dot in its place.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final int resId;
    final Bitmap bitmap;

    BitmapDescriptor(int resId, Bitmap bitmap) {
        this.resId = resId;
        this.bitmap = bitmap;
    }
}
