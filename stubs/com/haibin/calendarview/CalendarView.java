// Stand-in for haibin CalendarView 3.x (not served by Maven Central): a week bar over month pages (a ViewPager,
// one page per month of the range) drawn by the month view class named by the layout attribute month_view.
// A tap selects a day (single mode) or toggles it (select_mode="multi_mode", up to the max size); days carry
// schemes; listeners hear about selections, out-of-range taps and month/year changes.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Days come from a ViewPager of month pages, each a month view built by reflection from the class
 * named by month_view, and taps on them reach onDayClick. Only month_view and select_mode are read
 * from the layout, so the library's other attributes, such as its colours, week_start and
 * calendar_height, have no effect in this stub. Rows here are a fixed 56 dp, six to a page, and
 * the week bar always starts on Sunday.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarMultiSelectListener {
        void onCalendarMultiSelectOutOfRange(Calendar calendar);

        void onMultiSelectOutOfSize(Calendar calendar, int maxSize);

        void onCalendarMultiSelect(Calendar calendar, int curSize, int maxSize);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    final int itemHeight;
    private final ViewPager pager;
    private final Class<?> monthViewClass;
    private final boolean multiMode;
    private int minYear = 1971, minMonth = 1, minDay = 1, maxYear = 2055, maxMonth = 12, maxDay = 31;
    private int shownYear;
    private Calendar selected;
    private final List<Calendar> multiSelected = new ArrayList<>();
    private int maxMultiSelectSize = Integer.MAX_VALUE;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnCalendarMultiSelectListener multiSelectListener;
    private OnYearChangeListener yearChangeListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String monthView = attribute(attrs, "month_view");
        String selectMode = attribute(attrs, "select_mode");
        // Any other select_mode, including the library's range_mode, falls back to single
        // selection in this stub.
        multiMode = "multi_mode".equals(selectMode) || "3".equals(selectMode);
        try {
            monthViewClass = monthView == null || monthView.isEmpty() ? DefaultMonthView.class
                    : Class.forName(monthView, true, context.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("month_view " + monthView, e);
        }
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (56 * density);

        LinearLayout weekBar = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView tv = new TextView(context);
            tv.setText(name);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(0xFF666666);
            tv.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
            weekBar.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(new MonthAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int year = yearOf(position);
                if (monthChangeListener != null) {
                    monthChangeListener.onMonthChange(year, monthOf(position));
                }
                if (year != shownYear) {
                    shownYear = year;
                    if (yearChangeListener != null) {
                        yearChangeListener.onYearChange(year);
                    }
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight * 6));
        showToday();
    }

    private static String attribute(AttributeSet attrs, String name) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (name.equals(attrs.getAttributeName(i))) {
                    return attrs.getAttributeValue(i);
                }
            }
        }
        return null;
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Math.max(0, (maxYear - minYear) * 12 + maxMonth - minMonth + 1);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MultiMonthView view;
            try {
                view = (MultiMonthView) monthViewClass.getConstructor(Context.class).newInstance(container.getContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + monthViewClass, e);
            }
            view.setup(CalendarView.this, yearOf(position), monthOf(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private int yearOf(int position) {
        return minYear + (minMonth - 1 + position) / 12;
    }

    private int monthOf(int position) {
        return (minMonth - 1 + position) % 12 + 1;
    }

    private int positionOf(int year, int month) {
        return (year - minYear) * 12 + month - minMonth;
    }

    /** Shows the month of today, or the nearest month of the range. */
    private void showToday() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        int position = positionOf(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1);
        position = Math.max(0, Math.min(position, pager.getAdapter().getCount() - 1));
        shownYear = yearOf(position);
        pager.setCurrentItem(position, false);
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        this.minYear = minYear;
        this.minMonth = minYearMonth;
        this.minDay = minYearDay;
        this.maxYear = maxYear;
        this.maxMonth = maxYearMonth;
        this.maxDay = maxYearDay;
        pager.getAdapter().notifyDataSetChanged();
        showToday();
    }

    boolean isInRange(Calendar calendar) {
        int key = calendar.key();
        return key >= minYear * 10000 + minMonth * 100 + minDay && key <= maxYear * 10000 + maxMonth * 100 + maxDay;
    }

    boolean isSelected(Calendar calendar) {
        return multiMode ? multiSelected.contains(calendar) : calendar.equals(selected);
    }

    String schemeOf(Calendar calendar) {
        Calendar scheme = schemes.get(calendar.toString());
        return scheme == null ? null : scheme.getScheme();
    }

    void onDayClick(Calendar day) {
        if (multiMode) {
            if (!isInRange(day)) {
                if (multiSelectListener != null) {
                    multiSelectListener.onCalendarMultiSelectOutOfRange(day);
                }
                return;
            }
            if (!multiSelected.remove(day)) {
                if (multiSelected.size() >= maxMultiSelectSize) {
                    if (multiSelectListener != null) {
                        multiSelectListener.onMultiSelectOutOfSize(day, maxMultiSelectSize);
                    }
                    return;
                }
                multiSelected.add(day);
            }
            if (multiSelectListener != null) {
                multiSelectListener.onCalendarMultiSelect(day, multiSelected.size(), maxMultiSelectSize);
            }
        } else {
            if (!isInRange(day)) {
                if (selectListener != null) {
                    selectListener.onCalendarOutOfRange(day);
                }
                return;
            }
            // Only a tap selects a day and reports it, always with isClick true, and nothing is
            // selected at start or on paging; the library's default_mode instead selects a day on
            // each page it turns to and reports it with isClick false.
            selected = day;
            if (selectListener != null) {
                selectListener.onCalendarSelect(day, true);
            }
        }
        if (!day.isCurrentMonth()) {
            pager.setCurrentItem(positionOf(day.getYear(), day.getMonth()));
        }
        redraw();
    }

    private void redraw() {
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).invalidate();
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnCalendarMultiSelectListener(OnCalendarMultiSelectListener listener) {
        this.multiSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.yearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public void setMaxMultiSelectSize(int maxMultiSelectSize) {
        this.maxMultiSelectSize = maxMultiSelectSize;
    }

    /** Adds the days to the multi-selection, without telling the listener. */
    public void putMultiSelect(Calendar... calendars) {
        for (Calendar calendar : calendars) {
            if (calendar != null && !multiSelected.contains(calendar)) {
                multiSelected.add(calendar);
            }
        }
        redraw();
    }

    /** The selected days in date order. */
    public List<Calendar> getMultiSelectCalendars() {
        List<Calendar> list = new ArrayList<>(multiSelected);
        Collections.sort(list, Comparator.comparingInt(Calendar::key));
        return list;
    }

    /** Replaces the schemes: days keyed by Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        schemes.putAll(schemeDates);
        redraw();
    }

    public void addSchemeDate(Calendar calendar) {
        schemes.put(calendar.toString(), calendar);
        redraw();
    }
}
