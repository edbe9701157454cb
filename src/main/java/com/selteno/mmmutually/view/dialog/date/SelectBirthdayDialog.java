/*
 * Bottom sheet with three linked wheels (year, month, day) that lets the user pick a birthday
 * between the start of 1900 and the current date, then hands it to a BirthdayListener as a
 * yyyy-MM-dd string. selectedCalendar holds the pick: each wheel's selection listener writes its
 * own field into it and then rebuilds the lists that depend on it. A year change reshapes both the
 * months and the days, while a month change reshapes only the days. The wheel adapters read the
 * DateItem array fields on every call, so the rebuild methods replace an array and then call
 * setCurrentItem on its wheel.
 */
package com.selteno.mmmutually.view.dialog.date;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.listener.BirthdayListener;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SelectBirthdayDialog extends Dialog {

    /**
     * The entries behind each wheel; array index i is wheel item i, and the arrays are replaced,
     * never edited, when a range changes.
     */
    private DateItem[] yearItems;
    private DateItem[] monthItems;
    private DateItem[] dayItems;

    private WheelView yearWheelView;
    private WheelView monthWheelView;
    private WheelView dayWheelView;
    /**
     * startCalendar and endCalendar bound the allowed range, and selectedCalendar holds the
     * current pick, which the confirm button formats.
     */
    private Calendar startCalendar = Calendar.getInstance();
    private Calendar endCalendar = Calendar.getInstance();
    private Calendar selectedCalendar = Calendar.getInstance();

    private BirthdayListener birthdayListener;
    /**
     * Months in DateItems are 1-based, unlike Calendar.MONTH, so reads from the calendar add 1 and
     * writes back subtract 1.
     */
    private final int MAX_MONTH = 12;

    public SelectBirthdayDialog(Context context, BirthdayListener birthdayListener) {
        super(context, R.style.MMTheme_AnimSlideDialog);
        this.birthdayListener = birthdayListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_birthday);

        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }


        TextView tvCancel = findViewById(R.id.tvCancel);
        TextView tvSelect = findViewById(R.id.tvSelect);
        QMUILinearLayout llBg = findViewById(R.id.llBg);

        llBg.setRadius(SizeUtils.dp2px(8), QMUILinearLayout.HIDE_RADIUS_SIDE_BOTTOM);

        tvCancel.setOnClickListener(v -> {
            dismiss();
        });

        // The result comes from selectedCalendar, not from the wheel positions, so it is only
        // right while the listeners keep the two in step. The dialog closes even when no listener
        // was given.
        tvSelect.setOnClickListener(v -> {
            if (birthdayListener != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",  Locale.getDefault());
                String birthday = TimeUtils.millis2String(selectedCalendar.getTime().getTime(), sdf);
                birthdayListener.getDate(birthday);
            }
            dismiss();
        });

        yearWheelView = findViewById(R.id.wvYear);
        monthWheelView = findViewById(R.id.wvMonth);
        dayWheelView = findViewById(R.id.wvDay);

        initWv();
    }

    private void initWv() {
        initWvConfig(yearWheelView);
        initWvConfig(monthWheelView);
        initWvConfig(dayWheelView);

        // The bounds and the default pick must be set before initAreaDate and initSelectedDate
        // read them; month 0 is January in Calendar.
        startCalendar.set(1900, 0, 1);
        endCalendar.setTimeInMillis(System.currentTimeMillis());
        selectedCalendar.set(1990, 0, 1);
        initAreaDate();
        initOnScrollListener();
        initSelectedDate();
    }

    private void initWvConfig(WheelView wheelView) {
        // Every wheel gets the same style: five visible rows, a non-cyclic list, a highlighted
        // centre colour and no divider lines.
        wheelView.setItemsVisibleCount(5);
        wheelView.setTextSize(21);
        wheelView.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.color_FE3A73));
        wheelView.setTextColorOut(ContextCompat.getColor(getContext(), R.color.color_A5A5A5));
        wheelView.setCyclic(false);
        wheelView.setGravity(Gravity.CENTER);
        wheelView.setDividerColor(Color.TRANSPARENT);
        wheelView.setAlphaGradient(true);
    }

    private void initAreaDate() {
        int minYear = startCalendar.get(Calendar.YEAR);
        int maxYear = endCalendar.get(Calendar.YEAR);
        int minMonth = startCalendar.get(Calendar.MONTH) + 1;
        int minDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        // The first argument tags the kind of item (0 year, 1 month, 2 day), matching the rebuild
        // methods. For example, years from 1900 to a current year Y give Y - 1899 entries.
        yearItems = updateItems(0, minYear, maxYear);
        // The initial lists are the full 1 to 12 months and 1 to 31 days, 31 being January's
        // length from startCalendar, whatever the current year is. They narrow only after a wheel
        // is scrolled.
        monthItems = updateItems(1, minMonth, MAX_MONTH);
        dayItems = updateItems(2, minDay, startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Each adapter reads the field, not a captured array, so reassigning yearItems, monthItems
        // or dayItems changes what the wheel serves.
        yearWheelView.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return yearItems.length;
            }

            @Override
            public Object getItem(int index) {
                return yearItems[index].getShowText();
            }

            @Override
            public int indexOf(Object o) {
                return 0;
            }
        });

        monthWheelView.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return monthItems.length;
            }

            @Override
            public Object getItem(int index) {
                return monthItems[index].getShowText();
            }

            @Override
            public int indexOf(Object o) {
                return 0;
            }
        });

        dayWheelView.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return dayItems.length;
            }

            @Override
            public Object getItem(int index) {
                return dayItems[index].getShowText();
            }

            @Override
            public int indexOf(Object o) {
                return 0;
            }
        });

    }

    private void initOnScrollListener() {


        // A new year can change the month span, and onYearChanged may move the selected month, so
        // the day list is rebuilt afterwards from the updated calendar.
        yearWheelView.setOnItemSelectedListener(index -> {
            selectedCalendar.set(Calendar.YEAR, yearItems[index].getValue());
            onYearChanged();
            onMonthChanged();
        });


        monthWheelView.setOnItemSelectedListener(index -> {
            // The month is set on day 1, so day 31 does not roll February over into March. The
            // day is kept where the new month has it; otherwise it stays on the first.
            int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
            selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
            selectedCalendar.set(Calendar.MONTH, monthItems[index].getValue() - 1);
            if (day <= selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                selectedCalendar.set(Calendar.DAY_OF_MONTH, day);
            }
            onMonthChanged();
        });


        // Only the day is written, because no other list depends on it.
        dayWheelView.setOnItemSelectedListener(index -> {
            selectedCalendar.set(Calendar.DAY_OF_MONTH, dayItems[index].getValue());
        });


    }

    private void initSelectedDate() {
        // Positions each wheel on the default pick; findSelectedIndexByValue lands on index 0 for
        // any value it cannot find.
        int year = selectedCalendar.get(Calendar.YEAR);
        int month = selectedCalendar.get(Calendar.MONTH);
        int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);

        int selectedYearIndex = findSelectedIndexByValue(yearItems, year);
        yearWheelView.setCurrentItem(selectedYearIndex);
        int selectedMonthIndex = findSelectedIndexByValue(monthItems, month);
        monthWheelView.setCurrentItem(selectedMonthIndex);
        int selectedDayIndex = findSelectedIndexByValue(dayItems, day);
        dayWheelView.setCurrentItem(selectedDayIndex);
    }

    /**
     * Rebuilds the month list for the selected year. The start year runs from the start month to
     * 12, the current year from 1 to the current month, and every other year from 1 to 12.
     */
    private void onYearChanged() {
        int minYear = startCalendar.get(Calendar.YEAR);
        int maxYear = endCalendar.get(Calendar.YEAR);
        int selectedYear = selectedCalendar.get(Calendar.YEAR);

        int minMonth = startCalendar.get(Calendar.MONTH) + 1;
        int maxMonth = endCalendar.get(Calendar.MONTH) + 1;
        int selectedMonth = selectedCalendar.get(Calendar.MONTH) + 1; //避免为0

        int newMinMonth = minMonth;
        int newMaxMonth = maxMonth;

        // For example, if the current month is 5, choosing the current year gives months 1 to 5,
        // while choosing the start year gives 1 to 12, because the start is January.
        if (!isSameValue(selectedYear, minYear)) {
            if (isSameValue(selectedYear, maxYear)) {
                newMinMonth = 1;
            } else {
                newMinMonth = 1;
                newMaxMonth = MAX_MONTH;
            }
        } else {
            newMaxMonth = MAX_MONTH;
        }

        // The size is newMaxMonth - newMinMonth + 1, so the 1 to 5 case holds 5 entries and the
        // loop fills them in order, recording where the old month lands.
        monthItems = new DateItem[newMaxMonth - newMinMonth + 1];
        int monthIndex = -1;
        int selectedMonthIndex = -1;
        for (int i = newMinMonth; i <= newMaxMonth; i++) {

            ++monthIndex;
            monthItems[monthIndex] = new DateItem(1, i);
            if (isSameValue(selectedMonth, i)) {
                selectedMonthIndex = monthIndex;
            }
        }

        // When the old month lies outside the new span, the wheel falls back to the first entry,
        // and so does the selected month.
        if (selectedMonthIndex == -1) {
            selectedMonthIndex = 0;
            selectedCalendar.set(Calendar.MONTH, monthItems[0].getValue() - 1);
        }
        monthWheelView.setCurrentItem(selectedMonthIndex);
    }


    /**
     * Rebuilds the day list for the selected year and month from selectedCalendar, so callers must
     * write the year and month into it first.
     */
    private void onMonthChanged() {
        int minYear = startCalendar.get(Calendar.YEAR);
        int maxYear = endCalendar.get(Calendar.YEAR);
        int selectedYear = selectedCalendar.get(Calendar.YEAR);

        int minMonth = startCalendar.get(Calendar.MONTH) + 1;
        int maxMonth = endCalendar.get(Calendar.MONTH) + 1;
        int selectedMonth = selectedCalendar.get(Calendar.MONTH) + 1;

        int minDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        int maxDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        int selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
        int newMinDay = minDay;
        int newMaxDay = maxDay;

        // In the start year's start month, days run from the start day to the month's real length.
        if (isSameValue(selectedYear, minYear) && isSameValue(selectedMonth, minMonth)) {
            newMinDay = minDay;
            newMaxDay = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else if (isSameValue(selectedYear, maxYear) && isSameValue(selectedMonth, maxMonth)) {
            newMinDay = 1;
            newMaxDay = maxDay;
        } else {
            // Any other month shows its full length from getActualMaximum, which follows leap
            // years, for example 29 for February in a leap year.
            newMinDay = 1;
            newMaxDay = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        // As with months, the size is newMaxDay - newMinDay + 1, so 1 to 9 gives 9 entries.
        dayItems = new DateItem[newMaxDay - newMinDay + 1];
        int dayIndex = -1;
        int selectedIndex = -1;
        for (int i = newMinDay; i <= newMaxDay; i++) {

            ++dayIndex;
            dayItems[dayIndex] = new DateItem(2, i);
            if (isSameValue(selectedDay, i)) {
                selectedIndex = dayIndex;
            }
        }

        // Falls back to the first day when the old day is missing, e.g. a day after today in the
        // current month, and the selected day follows.
        if (selectedIndex == -1) {
            selectedIndex = 0;
            selectedCalendar.set(Calendar.DAY_OF_MONTH, dayItems[0].getValue());
        }

        dayWheelView.setCurrentItem(selectedIndex);

    }


    /**
     * A linear search returns the first index whose value matches, or 0 when none does, so a
     * missing value quietly selects the first entry.
     */
    private int findSelectedIndexByValue(DateItem[] items, int value) {
        int selectedIndex = 0;
        for (int i = 0; i < items.length; i++) {
            if (isSameValue(value, items[i].getValue())) {
                selectedIndex = i;
                break;
            }
        }
        return selectedIndex;
    }


    /**
     * Builds min to max inclusive, so min 1 and max 12 give 12 items, and max equal to min - 1
     * gives an empty array.
     */
    private DateItem[] updateItems(int type, int min, int max) {
        DateItem[] dateItems = new DateItem[max - min + 1];
        int index = -1;
        for (int i = min; i <= max; i++) {
            ++index;
            dateItems[index] = new DateItem(type, i);
        }
        return dateItems;
    }

    private boolean isSameValue(int v1, int v2) {
        return v1 == v2;
    }
}
