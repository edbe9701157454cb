/*
 * Reports whether a call comes less than 600 ms after the previous call, app-wide through one
 * static timestamp that every call updates, even calls it rejects.
 */
package com.selteno.mmmutually.utils;

public class ViewClickUtils {

    private static long lastClickTime;
    /**
     * 最小点击事件间隔时间
     */
    private static final int MIN_DELAY_TIME = 600;

    public static boolean isFastClick() {
        boolean isFastClick = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < MIN_DELAY_TIME) {
            isFastClick = true;
        }
        lastClickTime = curClickTime;
        return isFastClick;
    }
}
