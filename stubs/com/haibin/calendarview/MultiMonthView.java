// Stand-in for haibin CalendarView 3.x (not served by Maven Central): one month page, a 7 x 6 grid of days
// (weeks start on Sunday) drawn through the hooks a subclass supplies; a tap on a day goes to the CalendarView.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Each page lays out 42 days starting from the Sunday on or before the 1st and draws them through
 * the subclass hooks. Paint colours and text sizes are fixed in the constructor, whereas the
 * library's month views take them from the CalendarView's layout attributes.
 */
public abstract class MultiMonthView extends View {

    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    private CalendarView owner;
    private final List<Calendar> days = new ArrayList<>(42);
    private final int touchSlop;
    private float downX;
    private float downY;

    public MultiMonthView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float sp = getResources().getDisplayMetrics().scaledDensity;
        setUp(mCurMonthTextPaint, 0xFF333333, 15 * sp);
        setUp(mOtherMonthTextPaint, 0xFFBBBBBB, 15 * sp);
        setUp(mCurDayTextPaint, 0xFFE53935, 15 * sp);
        setUp(mSelectTextPaint, 0xFF1565C0, 15 * sp);
        setUp(mSchemeTextPaint, 0xFF1565C0, 10 * sp);
        setUp(mSchemePaint, 0xFF1E88E5, 10 * sp);
        setUp(mSelectedPaint, 0x331E88E5, 15 * sp);
    }

    private static void setUp(Paint paint, int color, float textSize) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextSize(textSize);
    }

    /** Called before each drawing, once mItemWidth, mItemHeight and mTextBaseLine are known. */
    protected abstract void onPreviewHook();

    /** Draws a selected day's background; returning true also draws its scheme. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                              boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    protected boolean isInRange(Calendar calendar) {
        return owner != null && owner.isInRange(calendar);
    }

    /** No intercept listener is set on this calendar, so no day is intercepted. */
    protected boolean onCalendarIntercept(Calendar calendar) {
        return false;
    }

    void setup(CalendarView owner, int year, int month) {
        this.owner = owner;
        days.clear();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        for (int i = 0; i < 42; i++) {
            days.add(Calendar.of(c, month));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (owner == null) {
            return;
        }
        mItemWidth = getWidth() / 7;
        mItemHeight = owner.itemHeight;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2;
        onPreviewHook();
        for (int i = 0; i < days.size(); i++) {
            Calendar day = days.get(i);
            day.setScheme(owner.schemeOf(day));
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean hasScheme = !TextUtils.isEmpty(day.getScheme());
            boolean selected = owner.isSelected(day);
            if (selected) {
                boolean drawScheme = onDrawSelected(canvas, day, x, y, hasScheme,
                        owner.isSelected(day.plusDays(-1)), owner.isSelected(day.plusDays(1)));
                if (hasScheme && drawScheme) {
                    onDrawScheme(canvas, day, x, y, true);
                }
            } else if (hasScheme) {
                onDrawScheme(canvas, day, x, y, false);
            }
            onDrawText(canvas, day, x, y, hasScheme, selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (owner != null && getWidth() >= 7 && Math.abs(event.getX() - downX) < touchSlop
                        && Math.abs(event.getY() - downY) < touchSlop) {
                    int col = (int) (event.getX() / (getWidth() / 7));
                    int row = (int) (event.getY() / owner.itemHeight);
                    if (col >= 0 && col < 7 && row >= 0 && row < 6) {
                        performClick();
                        owner.onDayClick(days.get(row * 7 + col));
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
