/*
 * Shows a month calendar in a bottom dialog, limited to days from today onward, and reports a
 * tapped day as a year-month-day string. onCreate registers this dialog as the calendar's select,
 * year and month listener. It also sets the header to the current year and month and fixes the
 * selectable range. Paging through months or years rewrites the header, and tapping a day calls
 * the StartDateListener and dismisses the dialog.
 */
package com.selteno.mmmutually.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.haibin.calendarview.CalendarView;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.listener.StartDateListener;

import java.util.Calendar;
import java.util.Locale;

public class SelectSingleDateDialog extends Dialog implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener, CalendarView.OnCalendarInterceptListener {
    private StartDateListener listener;
    private TextView tvYear, tvMonth;

    public SelectSingleDateDialog(@NonNull Context context, StartDateListener listener) {
        super(context, R.style.MMTheme_AnimSlideDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_single_date);
        if (getWindow() != null) {
            getWindow().setLayout(ScreenUtils.getScreenWidth(), SizeUtils.dp2px(450));
            getWindow().setGravity(Gravity.BOTTOM);
        }
        tvYear = findViewById(R.id.tvYear);
        tvMonth = findViewById(R.id.tvMonth);
        CalendarView calendarView = findViewById(R.id.calendarView);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnMonthChangeListener(this);
        // Calendar.MONTH counts from zero, hence the +1 so the header and the range use 1 to 12.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        tvYear.setText(String.format("%d年", year));
        tvMonth.setText(String.format("%d月", month));
        // The range starts at today, so earlier days fall outside it; the end of the range is
        // fixed.
        calendarView.setRange(year, month, day, 2050, 12, 31);
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Only a selection flagged as a click is reported and closes the dialog.
        if (listener != null && isClick) {
            // Parts are not zero-padded: month 3 and day 7 give year-3-7.
            listener.getDate(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay());
            dismiss();
        }
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Keeps the header in step with the page the calendar shows.
        tvYear.setText(String.format("%d年", year));
        tvMonth.setText(String.format("%d月", month));
    }

    @Override
    public void onYearChange(int year) {
        tvYear.setText(String.format("%d年", year));
    }

    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
        // Returning false means no day is intercepted.
        return false;
    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {

    }
}
