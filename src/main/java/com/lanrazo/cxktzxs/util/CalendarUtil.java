/*
 * Formats a Calendar's instant with a new China-locale formatter per call; the default time zone
 * is used, not the calendar's own.
 */
package com.lanrazo.cxktzxs.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarUtil {

    /**
     * 日历页顶部的日期，如 2018年06月05日
     */
    public static String getTime(Calendar calendar) {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(calendar.getTime());
    }
}
