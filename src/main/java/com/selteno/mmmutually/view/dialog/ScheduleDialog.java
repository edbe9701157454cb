/*
 * Multi-date schedule picker: the user picks a time slot with the radio group, then taps days on a
 * calendar, and each tapped day is tagged with the current slot. When the number of picked days
 * reaches count, the listener gets all picked days and the dialog closes. builder() must run
 * before show() or upDateSelect(), because it inflates the layout and creates calendarView.
 * upDateSelect pre-fills picks from JSON, and upDateCount changes the limit after the dialog is
 * built.
 */
package com.selteno.mmmutually.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.bean.WhatTimeBean;
import com.selteno.mmmutually.listener.ScheduleListener;
import com.selteno.mmmutually.utils.GsonUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ScheduleDialog extends Dialog implements CalendarView.OnCalendarMultiSelectListener, CalendarView.OnCalendarInterceptListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener, CalendarView.OnCalendarSelectListener {


    private CalendarView calendarView;
    private TextView tvYear;
    private TextView tvMonth;
    //时间
    private RadioGroup rgTime;
    //时间选中
    private String scheme = "8点-10点";
    //班次数量
    private int count;
    private ScheduleListener listener;

    public ScheduleDialog(@NonNull Context context, ScheduleListener listener, int count) {
        super(context, R.style.MMTheme_AnimSlideDialog);
        this.listener = listener;
        this.count = count;
    }

    /**
     * The layout is inflated here rather than in onCreate. Callers chain it as new
     * ScheduleDialog(...).builder() and then show the returned instance.
     */
    public ScheduleDialog builder() {
        setContentView(R.layout.dialog_schedule_date);
        if (getWindow() != null) {
            // Height is the screen height minus the status bar, so the sheet fills everything
            // below the status bar from the bottom up.
            getWindow().setLayout(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() - QMUIStatusBarHelper.getStatusbarHeight(getContext()));
            getWindow().setGravity(Gravity.BOTTOM);
        }
        tvYear = findViewById(R.id.tvYear);
        tvMonth = findViewById(R.id.tvMonth);
        rgTime = findViewById(R.id.rgTime);
        initRg();
        initCalendar();
        return this;
    }

    /**
     * Stores the new limit so the over-limit toast shows it. It is applied to the calendar only
     * once builder() has created calendarView.
     */
    public void upDateCount(int count) {
        this.count = count;
        if (calendarView != null) {
            calendarView.setMaxMultiSelectSize(count);
        }
    }

    /**
     * Parses a JSON list of WhatTimeBean and marks each entry as a selected day carrying a slot
     * label. An empty list changes nothing. calendarView must already exist.
     */
    public void upDateSelect(String share) {
        List<WhatTimeBean> list = GsonUtils.fromJson(share, new TypeToken<List<WhatTimeBean>>() {
        }.getType());
        Calendar[] calendarArray = new Calendar[list.size()];
        Map<String, Calendar> map = new HashMap<>();
        int i = 0;
        if (!list.isEmpty()) {
            for (WhatTimeBean whatTime : list) {
                Calendar calendar = new Calendar();
                // Expects dates as year-month-day joined by "-", for example "2024-3-5" gives year
                // 2024, month 3, day 5.
                String[] date = whatTime.getDate().split("-");
                calendar.setYear(Integer.parseInt(date[0]));
                calendar.setMonth(Integer.parseInt(date[1]));
                calendar.setDay(Integer.parseInt(date[2]));
                // Turns stored times into the radio labels' form. For example, "08:00" becomes
                // "08点" and then "8点", and "10:00" becomes "10点", so the scheme reads "8点-10点",
                // like rbOne's label.
                String start = whatTime.getStartTime().replace(":00", "点");
                String end = whatTime.getEndTime().replace(":00", "点");

                //去掉0
                if (start.startsWith("0")) {
                    start = start.replace("0", "");
                }
                if (end.startsWith("0")) {
                    end = end.replace("0", "");
                }
                calendar.setScheme(start + "-" + end);
                // The map key is the Calendar's own toString, which setSchemeDate uses to look up
                // marks per day.
                map.put(calendar.toString(), calendar);
                calendarArray[i] = calendar;
                i++;
            }
            calendarView.setSchemeDate(map);
            calendarView.putMultiSelect(calendarArray);
        }
    }

    private void initRg() {
        rgTime.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbOne:
                    scheme = "8点-10点";
                    break;
                case R.id.rbTwo:
                    scheme = "10点-12点";
                    break;
                case R.id.rbThree:
                    scheme = "12点-14点";
                    break;
                case R.id.rbFour:
                    scheme = "14点-16点";
                    break;
            }
        });
        // Checking rbOne here fires the listener above, so scheme starts as the first slot even
        // before any user tap.
        rgTime.check(R.id.rbOne);
    }

    private void initCalendar() {
        calendarView = findViewById(R.id.calendarView);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnCalendarMultiSelectListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setMaxMultiSelectSize(count);
        // Today's date, from a China-locale calendar, is both the header text and the lower bound
        // of the selectable range.
        java.util.Calendar c = java.util.Calendar.getInstance(Locale.CHINA);
        int year = c.get(java.util.Calendar.YEAR);
        //月份默认从0开始，所以做加1处理
        int month = c.get(java.util.Calendar.MONTH) + 1;
        int day = c.get(java.util.Calendar.DAY_OF_MONTH);
        tvYear.setText(String.format("%d年", year));
        tvMonth.setText(String.format("%d月", month));
        // Days from today through 2050-12-31 are selectable. Earlier days fall outside the range
        // and cannot be picked.
        calendarView.setRange(year, month, day, 2050, 12, 31);
    }

    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        return false;
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

    }

    @Override
    public void onCalendarMultiSelect(Calendar calendar, int curSize, int maxSize) {

        // The day takes the slot checked at the moment it is tapped, so different days can carry
        // different slots.
        calendar.setScheme(scheme);
        calendarView.addSchemeDate(calendar);
        // Only when the selection reaches the limit are the results sent and the dialog closed.
        // With a null listener, the dialog stays open even when full.
        if (curSize == maxSize) {
            if (listener != null) {
                //如果是满的，选中完成之后返回选中结果
                List<Calendar> calendarList = calendarView.getMultiSelectCalendars();
                listener.getSchedule(calendarList);
                dismiss();
            }
        }
    }

    @Override
    public void onCalendarMultiSelectOutOfRange(Calendar calendar) {


    }

    @Override
    public void onMultiSelectOutOfSize(Calendar calendar, int maxSize) {
        // Reports the stored count field rather than the maxSize argument; the two match once
        // upDateCount has run after builder().
        ToastUtils.showShort("最多选中" + count + "个");
    }

    @Override
    public void onMonthChange(int year, int month) {
        tvYear.setText(String.format("%d年", year));
        tvMonth.setText(String.format("%d月", month));
    }

    @Override
    public void onYearChange(int year) {
        tvYear.setText(String.format("%d年", year));
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {

    }
}
