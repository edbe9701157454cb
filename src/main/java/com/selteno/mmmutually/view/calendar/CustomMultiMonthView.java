/*
 * Draws the day cells of a multi-month calendar so that a selected run of days appears as one
 * outlined band with a filled strip behind the numbers. onPreviewHook derives the radius and
 * prepares the paints before any drawing. onDrawSelected then draws the outline pieces and the
 * fill for each selected cell, and onDrawText draws the day number and, for selected days only,
 * the scheme text. onDrawScheme draws nothing, so scheme data appears only through that text.
 */
package com.selteno.mmmutually.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.blankj.utilcode.util.SizeUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MultiMonthView;

/**
 * 多月视图
 */
public class CustomMultiMonthView extends MultiMonthView {

    protected Paint mSelectedBottomPaint = new Paint();
    private int mRadius;

    public CustomMultiMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Integer math divides before doubling: for 100 by 120 px cells, 100 / 5 = 20, and 20 * 2
        // = 40. The value sets how far above the cell centre the outline and fill begin.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
        mSchemeTextPaint.setTextSize(SizeUtils.sp2px(8f));

        mSelectedBottomPaint.setAntiAlias(true);
        mSelectedBottomPaint.setStyle(Paint.Style.STROKE);
        mSelectedBottomPaint.setStrokeWidth(2);
        // The outline copies the scheme paint's color, so it depends on that paint already being
        // configured by the base view.
        mSelectedBottomPaint.setColor(mSchemePaint.getColor());
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                     boolean isSelectedPre, boolean isSelectedNext) {
        final int cx = x;
        final int cy = y + mItemHeight / 2;
        final int week = calendar.getWeek();
        // The neighbour flags decide which vertical edges this cell draws. A middle day draws its
        // left edge, the last day its right edge, the first day its left edge, and a lone day a
        // full rectangle, so adjacent cells join into one box.
        if (isSelectedPre) {
            if (isSelectedNext) {
                canvas.drawLine(cx, cy - mRadius, cx, cy + 40, mSelectedBottomPaint);
            } else {
                canvas.drawLine(cx + mItemWidth, cy - mRadius, cx + mItemWidth, cy + 80, mSelectedBottomPaint);
            }
        } else {
            if (isSelectedNext) {
                canvas.drawLine(cx, cy - mRadius, cx, cy + 80, mSelectedBottomPaint);
            } else {
                canvas.drawRect(cx, cy - mRadius, cx + mItemWidth, cy + 80, mSelectedBottomPaint);
            }
        }
        // Rows run from week 0 to week 6, so a range that wraps onto another row is closed on that
        // row's outer edges.
        if (week == 0) {
            canvas.drawLine(cx, cy - mRadius, cx, cy + 80, mSelectedBottomPaint);
        }
        if (week == 6) {
            canvas.drawLine(cx + mItemWidth, cy - mRadius, cx + mItemWidth, cy + 80, mSelectedBottomPaint);
        }

        // Worked case: with y 0, height 100 and radius 40, cy is 50, the outline spans 10 to 130
        // and the fill spans 10 to 90.
        canvas.drawLine(cx, cy + 80, cx + mItemWidth, cy + 80, mSelectedBottomPaint);
        canvas.drawRect(cx, cy - mRadius, cx + mItemWidth, cy + 40, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float cy = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        boolean isInRange = isInRange(calendar);
        boolean isEnable = !onCalendarIntercept(calendar);
        // Selected days show the scheme text, if any, 50px below the day number.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    cy,
                    mSelectTextPaint);
            if (calendar.getScheme() != null) {
                canvas.drawText(calendar.getScheme(),
                        cx,
                        cy + 50,
                        mSchemeTextPaint);
            }
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    cy,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange && isEnable ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
    }
}
