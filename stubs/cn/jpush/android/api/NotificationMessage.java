// Stand-in for JPush's NotificationMessage (JPush not served): a notification handed to the app's receiver by JPushInterface.deliverNotification.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    /** The extras JSON sent with the notification. */
    public String notificationExtras;
}
