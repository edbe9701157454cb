/*
 * Countdown callback: count receives the time value on each tick, and complete fires once the
 * countdown ends.
 */
package com.selteno.mmmutually.listener;

/**
 * 得到倒计时
 */

public interface TimerCountListener {
    void count(long time);

    void complete();
}
