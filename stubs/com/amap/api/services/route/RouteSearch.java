// Stand-in for AMap search SDK's RouteSearch (SDK not served, needs the network and a key): plans straight walking paths.
// One step from start to target; answers on the main looper with code 1000, or 3003 beyond the service's 100 km walking limit.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;

public class RouteSearch {
    private static final float WALK_LIMIT_M = 100_000f;

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
        float distance = AMapUtils.calculateLineDistance(new LatLng(from.getLatitude(), from.getLongitude()),
                new LatLng(to.getLatitude(), to.getLongitude()));
        WalkRouteResult result = null;
        int code = 3003;
        if (distance <= WALK_LIMIT_M) {
            // Unlike the SDK, whose walking steps follow roads and carry distance, duration and
            // instructions, this step's polyline is only the two end points and nothing else is
            // filled in.
            WalkStep step = new WalkStep(Arrays.asList(from, to));
            result = new WalkRouteResult(Collections.singletonList(new WalkPath(Collections.singletonList(step))), from, to);
            code = 1000;
        }
        WalkRouteResult answer = result;
        int answerCode = code;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onWalkRouteSearched(answer, answerCode);
        });
    }
}
