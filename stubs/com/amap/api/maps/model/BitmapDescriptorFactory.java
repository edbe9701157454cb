// Stand-in for AMap 3D map SDK's BitmapDescriptorFactory (SDK not served): icons from a resource id or a view drawn into a bitmap.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId, null);
    }

    public static BitmapDescriptor fromView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(0, bitmap);
    }
}
