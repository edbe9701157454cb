// Stand-in for AMap 3D map SDK's TextureMapView (SDK not served, its renderer is native): a plain view drawing a light background, the map's lines and a dot per marker projected from the camera; a tap on a dot goes to the marker-click listener.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

/**
 * Each point is placed by Web Mercator offset from the camera target and scaled by density; tilt
 * and bearing are ignored and a fixed dot replaces any marker icon or anchor, whereas the SDK
 * renders tilted, rotated maps with icons.
 */
public class TextureMapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEE, 0xF2, 0xE6));
    }

    public AMap getMap() {
        return map;
    }

    // Lifecycle calls: the placeholder holds no native resources.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    private float screenX(LatLng p) {
        double z = map.camera.zoom;
        return (float) (getWidth() / 2.0 + (Projection.x(p.longitude, z) - Projection.x(map.camera.target.longitude, z)) * density);
    }

    private float screenY(LatLng p) {
        double z = map.camera.zoom;
        return (float) (getHeight() / 2.0 + (Projection.y(p.latitude, z) - Projection.y(map.camera.target.latitude, z)) * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.polylines) {
            Path path = new Path();
            List<LatLng> points = line.getPoints();
            for (int i = 0; i < points.size(); i++) {
                if (i == 0) path.moveTo(screenX(points.get(i)), screenY(points.get(i)));
                else path.lineTo(screenX(points.get(i)), screenY(points.get(i)));
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0xE0, 0x53, 0x3D));
        for (Marker marker : map.markers) {
            canvas.drawCircle(screenX(marker.getPosition()), screenY(marker.getPosition()), 6 * density, paint);
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(12 * density);
        canvas.drawText("map placeholder", 8 * density, 20 * density, paint);
    }

    /**
     * Only taps are handled here: drags and pinches neither pan nor zoom the camera, unlike the
     * SDK's map gestures.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        performClick();
        // the topmost (last drawn) dot within 24dp of the tap wins
        List<Marker> markers = new ArrayList<>(map.markers);
        float radius = 24 * density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            float dx = screenX(marker.getPosition()) - event.getX();
            float dy = screenY(marker.getPosition()) - event.getY();
            if (dx * dx + dy * dy <= radius * radius) {
                if (map.onMarkerClickListener != null) map.onMarkerClickListener.onMarkerClick(marker);
                return true;
            }
        }
        return true;
    }
}
