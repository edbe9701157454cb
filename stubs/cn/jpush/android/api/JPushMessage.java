// Stand-in for JPush's JPushMessage (JPush not served, needs its push server): named by JPushMessageReceiver.onAliasOperatorResult, which the stand-in service never calls.
package cn.jpush.android.api;

public class JPushMessage {
}
