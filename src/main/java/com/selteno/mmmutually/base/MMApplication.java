/*
 * Starts the app-wide libraries once at process start: the utility toolkit, logging, RongIM with a
 * custom text message template, and JPush with debug off.
 */
package com.selteno.mmmutually.base;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.selteno.mmmutually.view.MMTextMessageItemProvider;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;

public class MMApplication extends Application {

    private static MMApplication application;

    public static MMApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static field is set first, so getApplication() returns this instance from here on
        // and null before onCreate.
        application = this;
        Utils.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        RongIM.init(this);
        // The message template is registered after RongIM.init.
        RongIM.registerMessageTemplate(new MMTextMessageItemProvider());
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }
}
