/*
 * Edits push notification settings on seven switches backed by a PushSetBean loaded from
 * UserManager. Each click writes that switch's state into the bean as "true" or "false". Some
 * clicks also apply the setting at once, through JPush stop/resume, JPush notification defaults,
 * or RongIM quiet hours. The master switch switchMsg gates the other six: when it is off they show
 * off and are disabled. On back press the bean's fields are sent to the server with
 * UserEngine.pushSet, and the bean is saved locally only if that call succeeds.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.PushSetBean;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.view.SwitchLayout;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息设置
 *
 */
public class UserNoticeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.switchMsg)
    SwitchLayout switchMsg;
    @BindView(R.id.switchVoice)
    SwitchLayout switchVoice;
    @BindView(R.id.switchShock)
    SwitchLayout switchShock;
    @BindView(R.id.switchLike)
    SwitchLayout switchLike;
    @BindView(R.id.switchFans)
    SwitchLayout switchFans;
    @BindView(R.id.switchComment)
    SwitchLayout switchComment;
    @BindView(R.id.switchPrivateLetter)
    SwitchLayout switchPrivateLetter;
    /**
     * The bean is shared state. onClick mutates it, initAllSwitch reads it to draw the switches,
     * and onBackPressed uploads it.
     */
    private PushSetBean userPushSet;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_notice;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        userPushSet = UserManager.getInstance().getUserPushSet();
        initAllSwitch();
    }

    private void initAllSwitch() {
        // With a null bean, initAllSwitch leaves every switch as the layout defines it.
        if (userPushSet != null) {
            // Settings are stored as strings, and only the exact text "true" counts as on. Null or
            // any other value shows off.
            boolean isOpenAll = TextUtils.equals(userPushSet.getAllSet(), "true");
            switchMsg.setSwitchStatus(isOpenAll);
            if (isOpenAll) {
                switchVoice.setSwitchStatus(TextUtils.equals(userPushSet.getSoundSet(), "true"));
                switchShock.setSwitchStatus(TextUtils.equals(userPushSet.getShakeSet(), "true"));
                switchLike.setSwitchStatus(TextUtils.equals(userPushSet.getZanPush(), "true"));
                switchFans.setSwitchStatus(TextUtils.equals(userPushSet.getFanPush(), "true"));
                switchComment.setSwitchStatus(TextUtils.equals(userPushSet.getCommentsPush(), "true"));
                switchPrivateLetter.setSwitchStatus(TextUtils.equals(userPushSet.getPersonalLetter(), "true"));

                switchVoice.setEnable(true);
                switchShock.setEnable(true);
                switchLike.setEnable(true);
                switchFans.setEnable(true);
                switchComment.setEnable(true);
                switchPrivateLetter.setEnable(true);
            } else {
                // With the master off, the six switches are only shown off and disabled. Their
                // bean fields are left untouched, so turning the master on again restores each
                // one's stored value.
                switchVoice.setSwitchStatus(false);
                switchVoice.setEnable(false);
                switchShock.setSwitchStatus(false);
                switchShock.setEnable(false);
                switchLike.setSwitchStatus(false);
                switchLike.setEnable(false);
                switchFans.setSwitchStatus(false);
                switchFans.setEnable(false);
                switchComment.setSwitchStatus(false);
                switchComment.setEnable(false);
                switchPrivateLetter.setSwitchStatus(false);
                switchPrivateLetter.setEnable(false);
            }
        }
    }

    @Override
    public void setListener() {
        switchMsg.setOnClickListener(this);
        switchVoice.setOnClickListener(this);
        switchShock.setOnClickListener(this);
        switchLike.setOnClickListener(this);
        switchFans.setOnClickListener(this);
        switchComment.setOnClickListener(this);
        switchPrivateLetter.setOnClickListener(this);

        // The tags 1 to 7 identify the switch in onClick, which casts the tag to int. Any other
        // view sharing this listener needs an Integer tag too.
        switchMsg.setTag(1);
        switchVoice.setTag(2);
        switchShock.setTag(3);
        switchLike.setTag(4);
        switchFans.setTag(5);
        switchComment.setTag(6);
        switchPrivateLetter.setTag(7);
    }

    public static void setSoundAndVibrate(Context context, boolean sound, boolean vibrate) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        // Only one of sound or vibrate on gives that single default. Both off give none, both on
        // use DEFAULT_ALL.
        if (vibrate && !sound) {
            //仅震动
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE;
        } else if (sound && !vibrate) {
            //仅响铃
            builder.notificationDefaults = Notification.DEFAULT_SOUND;
        } else if (!sound) {
            // Neither sound nor vibration
            builder.notificationDefaults = 0;
        } else {
            // 使用系统默认的
            builder.notificationDefaults = Notification.DEFAULT_ALL;
        }
        // The builder becomes JPush's default, so it affects notifications that arrive after this
        // call.
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    @Override
    public void onClick(View v) {
        switch ((int) v.getTag()) {
            case 1:
                // This branch reads switchMsg's current status to choose between resuming and
                // stopping JPush. The private-letter quiet hours follow the master switch too.
                if (switchMsg.getSwitchStatus()) {
                    JPushInterface.resumePush(Utils.getApp());
                    changePrivateLetter(switchPrivateLetter.getSwitchStatus());
                } else {
                    JPushInterface.stopPush(Utils.getApp());
                    changePrivateLetter(false);
                }
                // allSet is written before initAllSwitch so that the redraw enables or disables
                // the sub-switches from the new master state.
                userPushSet.setAllSet(String.valueOf(switchMsg.getSwitchStatus()));
                initAllSwitch();
                break;
            case 2:
                userPushSet.setSoundSet(String.valueOf(switchVoice.getSwitchStatus()));
                // Both current states are passed, so changing one of sound and vibrate keeps the
                // other as it is on screen.
                setSoundAndVibrate(this, switchVoice.getSwitchStatus(), switchShock.getSwitchStatus());
                break;
            case 3:
                userPushSet.setShakeSet(String.valueOf(switchShock.getSwitchStatus()));
                setSoundAndVibrate(this, switchVoice.getSwitchStatus(), switchShock.getSwitchStatus());
                break;
            case 4:
                // Like, fans and comment switches only update the bean. They take effect on the
                // server after the back-press upload.
                userPushSet.setZanPush(String.valueOf(switchLike.getSwitchStatus()));
                break;
            case 5:
                userPushSet.setFanPush(String.valueOf(switchFans.getSwitchStatus()));
                break;
            case 6:
                userPushSet.setCommentsPush(String.valueOf(switchComment.getSwitchStatus()));
                break;
            case 7:
                userPushSet.setPersonalLetter(String.valueOf(switchPrivateLetter.getSwitchStatus()));
                changePrivateLetter(switchPrivateLetter.getSwitchStatus());
                break;
        }
    }

    private void changePrivateLetter(boolean isOpen) {
        if (isOpen) {
            // The quiet window starts at 00:00:00 and spans the given number of minutes. Here it
            // spans 1 minute, leaving private-letter notifications on for the rest of the day.
            RongIM.getInstance().setNotificationQuietHours("00:00:00", 1, null);
        } else {
            // 23 * 60 + 59 = 1439 minutes, so the quiet window runs from 00:00:00 to 23:59:00,
            // which mutes private-letter notifications almost all day.
            RongIM.getInstance().setNotificationQuietHours("00:00:00", 23 * 60 + 59, null);
        }
    }

    @Override
    public void onBackPressed() {
        // The map keys are the names sent to the server. The values are the bean's stored strings,
        // normally "true" or "false".
        Map<String, String> map = new HashMap<>();
        map.put("allSet", userPushSet.getAllSet());
        map.put("soundSet", userPushSet.getSoundSet());
        map.put("shakeSet", userPushSet.getShakeSet());
        map.put("zanPush", userPushSet.getZanPush());
        map.put("fanPush", userPushSet.getFanPush());
        map.put("commentsPush", userPushSet.getCommentsPush());
        map.put("personalLetter", userPushSet.getPersonalLetter());
        // There is no lifecycle binding here, so the request keeps running after the activity
        // finishes.
        UserEngine.pushSet(map)
                .subscribe(new NetResponseObserver<Object>() {
                    @Override
                    public void success(Object o) {
                        UserManager.getInstance().saveUserPushSet(userPushSet);
                    }

                    @Override
                    public void onFailure(String code, String msg) {

                    }
                });
        // The activity closes right away without waiting for the upload, so its result is never
        // shown on this screen.
        super.onBackPressed();
    }
}
