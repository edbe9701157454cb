/*
 * Handles JPush notifications by reading the "type" field from each notification's extras JSON. On
 * arrival it posts EventBus MessageEvents: codes 11, 18 and 9 for order messages, and code 17
 * carrying the type for anything else. On tap it opens the message screen that matches the type,
 * unless that screen is already in the activity stack. Both paths parse the extras the same way
 * and swallow JSON errors.
 */
package com.selteno.mmmutually.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.ActivityUtils;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.ui.activity.msg.BusinessAssistantActivity;
import com.selteno.mmmutually.ui.activity.msg.MsgCommentActivity;
import com.selteno.mmmutually.ui.activity.msg.MsgFansActivity;
import com.selteno.mmmutually.ui.activity.msg.MsgLikeActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MMJpushReceiver extends JPushMessageReceiver {

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        String notificationExtras = notificationMessage.notificationExtras;
        try {
            JSONObject jsonObject = new JSONObject(notificationExtras);
            String type = jsonObject.getString("type");
            // TextUtils.equals tolerates null, and a type matching none of the four branches opens
            // nothing.
            if (TextUtils.equals(type, "ORDER-MESSAGE")) {
                //订单消息
                if (!ActivityUtils.isActivityExistsInStack(BusinessAssistantActivity.class)) {
                    // The stack check keeps repeated taps from pushing a second copy of a screen
                    // that is already open.
                    ActivityUtils.startActivity(BusinessAssistantActivity.class);
                }
            } else if (TextUtils.equals(type, "ZAN-MESSAGE")) {
                //赞消息
                if (!ActivityUtils.isActivityExistsInStack(MsgLikeActivity.class)) {
                    // Same guard as for order messages, applied to the like-message screen.
                    ActivityUtils.startActivity(MsgLikeActivity.class);
                }
            } else if (TextUtils.equals(type, "COMMENTS-MESSAGE")) {
                //评论消息
                if (!ActivityUtils.isActivityExistsInStack(MsgCommentActivity.class)) {
                    ActivityUtils.startActivity(MsgCommentActivity.class);
                }
            } else if (TextUtils.equals(type, "FANS-MESSAGE")) {
                //粉丝消息
                if (!ActivityUtils.isActivityExistsInStack(MsgFansActivity.class)) {
                    ActivityUtils.startActivity(MsgFansActivity.class);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // Only delegates to the SDK; alias results get no handling here.
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        //jpush 扩展字符串
        String notificationExtras = notificationMessage.notificationExtras;
        try {
            JSONObject jsonObject = new JSONObject(notificationExtras);
            // A missing "type" key throws JSONException, which is caught below, so no event is
            // posted.
            String type = jsonObject.getString("type");
            if (TextUtils.equals(type, "ORDER-MESSAGE")) {
                //订单消息
                EventBus.getDefault().post(new MessageEvent<>(11));
                EventBus.getDefault().post(new MessageEvent<>(18,true));
                EventBus.getDefault().post(new MessageEvent<>(9));
            } else {
                // Any type other than order messages, including unknown ones, is forwarded with
                // its raw type string for subscribers to match.
                EventBus.getDefault().post(new MessageEvent<>(17,type));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
