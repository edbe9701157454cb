/*
 * Obtains a single high-accuracy location result with address through the AMap SDK and hands it to
 * a LocationListener. Constructing an instance requests the location permissions at once. Only if
 * they are granted does initConfig create the client, configure it, attach a foreground
 * notification for background location and start locating. The first call into onLocationChanged
 * reports success or failure and then tears the client down via onStop. Each instance therefore
 * yields at most one result, and a new instance is needed for another one.
 */
package com.selteno.mmmutually.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.MMApplication;
import com.selteno.mmmutually.constant.MMConstant;
import com.orhanobut.logger.Logger;

public class LocationUtil implements AMapLocationListener {
    /**
     * Visible name of the notification channel; the channel id itself is the package name.
     */
    private static final String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";
    private Context context;
    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient;
    private LocationListener locationListener;
    private NotificationManager notificationManager = null;
    /**
     * Set once the channel has been created, so buildNotification registers it only once per
     * instance.
     */
    private boolean isCreateChannel = false;

    public LocationUtil(Context context, LocationListener locationListener) {
        this.context = context;
        this.locationListener = locationListener;
        // On denial only a toast is shown: the client is never created and neither listener method
        // is ever called.
        PermissionUtils.permission(MMConstant.locationPermissionList).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                initConfig();
            }

            @Override
            public void onDenied() {
                ToastUtils.showShort("请给予权限");
            }
        }).request();
    }

    /**
     * Runs only from the permission-granted callback. Once-location mode makes the SDK deliver a
     * single result. Notification id 2001 belongs to the foreground service that backs background
     * location. startLocation is called last, after the listener and options are in place.
     */
    private void initConfig() {
        //初始化定位
        mLocationClient = new AMapLocationClient(context);
        //初始化定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //设置定位模
        /**
         * 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
         * 设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
         * 设置定位模式为AMapLocationMode.Device_Sensors，仅设备模式。
         */
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔, 单位毫秒
        option.setInterval(2000);
        // 单次定位
        option.setOnceLocation(true);
        //设置返回地址信息
        option.setNeedAddress(true);
        //设置定位参数
        mLocationClient.setLocationOption(option);
        //设置以前台服务的方式运行后台定位
        mLocationClient.enableBackgroundLocation(2001, buildNotification());
        //启动定位
        mLocationClient.startLocation();
    }

    //获取Notification
    private Notification buildNotification() {
        Notification.Builder builder = null;
        // From API 26 the builder needs a channel id, so the channel is registered first and its
        // id, the package name, passed in. Older versions use the channel-less builder.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            //Android O上对Notification进行了修改，如果设置的targetSDKVersion>=26建议使用此种方式创建通知栏
            if (null == notificationManager) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            String channelId = AppUtils.getAppPackageName();
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);//是否开启指示灯
                notificationChannel.setLightColor(Color.BLUE); //指示灯颜色
                notificationChannel.setShowBadge(true); //是否在桌面图标上显示角标
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(MMApplication.getApplication(), channelId);
        } else {
            builder = new Notification.Builder(MMApplication.getApplication());
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(AppUtils.getAppName())
                .setContentText("正在进行定位")
                .setWhen(System.currentTimeMillis());

        return builder.build();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null location triggers neither callback, but the client is still stopped below. A
        // non-zero error code calls fail and logs the code and info.
        if (null != location) {
            if (location.getErrorCode() == 0) {
                if (locationListener != null) {
                    locationListener.location(location);
                }
            } else {
                if (locationListener != null) {
                    locationListener.fail();
                }
                Logger.d("location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
            }
        }
        // Runs after every callback, successful or not, which is what makes each instance
        // one-shot.
        onStop();
    }


    /**
     * Receives the single outcome: location gets a result whose error code is 0, and fail is
     * called for any other error code.
     */
    public interface LocationListener {
        void location(AMapLocation location);

        void fail();
    }


    /**
     * 停止定位
     */
    private void onStop() {
        // Removes the background notification, stops updates, detaches this listener and
        // destroys the client, which is used for one fix only.
        if (null == mLocationClient) return;
        // 关闭后台定位
        mLocationClient.disableBackgroundLocation(true);
        // 停止定位
        mLocationClient.stopLocation();
        mLocationClient.unRegisterLocationListener(this);
        mLocationClient.onDestroy();
    }
}
