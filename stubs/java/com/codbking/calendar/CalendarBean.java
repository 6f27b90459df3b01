// Stand-in for the codbking calendar view (not served by any registry): one day cell of the month grid.
package com.codbking.calendar;

public class CalendarBean {
    public int year;
    /** 1..12 */
    public int moth;
    public int day;
    /** -1: day of the previous month, 0: of the shown month, 1: of the next month. */
    public int mothFlag;

    public CalendarBean(int year, int moth, int day) {
        this.year = year;
        this.moth = moth;
        this.day = day;
    }
}
