/*
 * Callback for a multi-date pick made with the haibin calendar view library.
 */
package com.selteno.mmmutually.listener;

import com.haibin.calendarview.Calendar;

import java.util.List;

//预约时间日历选择监听返回Calendar对象列表
public interface ScheduleListener {
    void getSchedule(List<Calendar> date);
}
