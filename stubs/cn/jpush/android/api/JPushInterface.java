// Stand-in for JPush's JPushInterface (JPush not served, needs its push server and native libs): a push service kept in the process.
// Records the alias, the stopped state and the default notification builder; deliverNotification lets a run or test deliver a
// notification to the app's receiver.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {
    private static final String CHANNEL_ID = "jpush_stand_in";
    private static String alias;
    private static boolean pushStopped;
    private static BasicPushNotificationBuilder defaultBuilder;
    private static int notificationId;

    public static void setDebugMode(boolean debug) {
    }

    /** The stand-in service needs no connection or registration. */
    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    /**
     * Delivers a notification as the push service would, to the JPushMessageReceiver subclass declared in the app's manifest:
     * while push is stopped nothing is delivered (returns false). Otherwise opened=false shows it (with the default builder's
     * sound/vibrate defaults) and calls onNotifyMessageArrived; opened=true calls onNotifyMessageOpened, as after a tap.
     * Call it on the main thread.
     */
    public static boolean deliverNotification(Context context, String title, String content, String extrasJson, boolean opened) {
        if (pushStopped) return false;
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = title;
        message.notificationContent = content;
        message.notificationExtras = extrasJson;
        JPushMessageReceiver receiver = declaredReceiver(context);
        if (opened) {
            receiver.onNotifyMessageOpened(context, message);
        } else {
            show(context, message);
            receiver.onNotifyMessageArrived(context, message);
        }
        return true;
    }

    private static JPushMessageReceiver declaredReceiver(Context context) {
        try {
            ActivityInfo[] receivers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
            if (receivers != null) {
                for (ActivityInfo info : receivers) {
                    Class<?> type = Class.forName(info.name);
                    if (JPushMessageReceiver.class.isAssignableFrom(type)) {
                        return (JPushMessageReceiver) type.getDeclaredConstructor().newInstance();
                    }
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no JPushMessageReceiver subclass is declared as a <receiver> in the manifest");
    }

    private static void show(Context context, NotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(message.notificationTitle)
                .setContentText(message.notificationContent)
                .setDefaults(defaultBuilder != null ? defaultBuilder.notificationDefaults : Notification.DEFAULT_ALL)
                .setAutoCancel(true);
        manager.notify(++notificationId, builder.build());
    }
}
