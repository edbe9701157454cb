package com.selteno.mmmutually.view.dialog.date;

/**
 * One year, month or day in the birthday wheels.
 */
public class DateItem implements IWheel {

    private static final String[] UNITS = {"年", "月", "日"};

    /**
     * 0 年, 1 月, 2 日
     */
    private final int type;
    private final int value;

    public DateItem(int type, int value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public String getShowText() {
        return value + UNITS[type];
    }

    public int getValue() {
        return value;
    }
}
