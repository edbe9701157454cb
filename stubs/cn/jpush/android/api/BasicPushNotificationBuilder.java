// Stand-in for JPush's BasicPushNotificationBuilder (JPush not served): the sound/vibrate defaults of the notifications the stand-in service shows.
package cn.jpush.android.api;

import android.app.Notification;
import android.content.Context;

public class BasicPushNotificationBuilder {
    /** Notification.DEFAULT_* flags. */
    public int notificationDefaults = Notification.DEFAULT_ALL;

    public BasicPushNotificationBuilder(Context context) {
    }
}
