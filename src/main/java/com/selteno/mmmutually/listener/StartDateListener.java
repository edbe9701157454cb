/*
 * Callback that hands the picked start date back as a string.
 */
package com.selteno.mmmutually.listener;

/**
 * 开始时间选择器
 */

public interface StartDateListener {
    void getDate(String date);
}
