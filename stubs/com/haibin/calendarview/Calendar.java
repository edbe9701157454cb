// Stand-in for haibin CalendarView 3.x (not served by Maven Central): one day of the calendar with its scheme
// (a label the app attaches). Days are equal when year, month and day are.
package com.haibin.calendarview;

public class Calendar {

    private int year;
    private int month;
    private int day;
    private String scheme;
    private int week;
    private boolean currentMonth;
    private boolean currentDay;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /** 1 to 12. */
    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /** 0 Sunday to 6 Saturday. */
    public int getWeek() {
        return week;
    }

    /** Whether the day belongs to the month its page shows. */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    /** The day n days later (earlier when n is negative), with week and today flags filled in. */
    Calendar plusDays(int n) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        c.add(java.util.Calendar.DAY_OF_MONTH, n);
        return of(c, 0);
    }

    /** A day from a java.util.Calendar; shownMonth is the month of the page it is drawn on. */
    static Calendar of(java.util.Calendar c, int shownMonth) {
        Calendar day = new Calendar();
        day.year = c.get(java.util.Calendar.YEAR);
        day.month = c.get(java.util.Calendar.MONTH) + 1;
        day.day = c.get(java.util.Calendar.DAY_OF_MONTH);
        day.week = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        day.currentMonth = day.month == shownMonth;
        java.util.Calendar now = java.util.Calendar.getInstance();
        day.currentDay = day.year == now.get(java.util.Calendar.YEAR)
                && day.month == now.get(java.util.Calendar.MONTH) + 1
                && day.day == now.get(java.util.Calendar.DAY_OF_MONTH);
        return day;
    }

    int key() {
        return year * 10000 + month * 100 + day;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).key() == key();
    }

    @Override
    public int hashCode() {
        return key();
    }

    /** yyyyMMdd, the key of the scheme map. */
    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}
