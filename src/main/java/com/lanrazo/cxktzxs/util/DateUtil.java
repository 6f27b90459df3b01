/*
 * Parses and formats date strings with a new SimpleDateFormat on each call, so no formatter is
 * shared between threads, and turns time strings into minute-of-day values for shift length and
 * HH:mm display.
 */
package com.lanrazo.cxktzxs.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * 按 pattern 解析，解析失败返回 null
     */
    public static Date StringToDate(String dateStr, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 距咨询结束时间 endTime（yyyy-MM-dd HH:mm:ss）还剩的毫秒数
     */
    public static Long chatCountDown(String endTime) {
        // The result is negative once endTime has passed; an endTime one minute ago gives about
        // -60000.
        return StringToDate(endTime, DATE_TIME).getTime() - System.currentTimeMillis();
    }

    /**
     * 现在的时间，yyyy-MM-dd HH:mm:ss（日历页选中的“今天”）
     */
    public static String date2StringDay() {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date());
    }

    /**
     * 本月，yyyy-MM
     */
    public static String date2StringMonth() {
        // Reuses date2StringYear with the current date.
        return date2StringYear(new Date());
    }

    /**
     * date 所在的年月，yyyy-MM
     */
    public static String date2StringYear(Date date) {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(date);
    }

    /**
     * 下班时间减上班时间（分钟）。时间可以是 HH:mm、HH:mm:ss 或 yyyy-MM-dd HH:mm:ss，只比较一天中的时刻
     */
    public static int getTimeDiff(String startTime, String endTime) {
        // Example: 09:00 to 17:30 gives 1050 - 540 = 510. Dates are ignored, so an end earlier in
        // the day than the start yields a negative value.
        return minuteOfDay(endTime) - minuteOfDay(startTime);
    }

    /**
     * 工作时间显示为 HH:mm
     */
    public static String getWorkTimte(String time) {
        int minute = minuteOfDay(time);
        // Example: 08:05:00 gives minute 485, printed as 08:05.
        return String.format(Locale.CHINA, "%02d:%02d", minute / 60, minute % 60);
    }

    private static int minuteOfDay(String time) {
        String t = time.trim();
        // Keeps only the text after the last space, dropping any date part; with no space
        // lastIndexOf gives -1 and the whole string is kept.
        t = t.substring(t.lastIndexOf(' ') + 1);
        String[] hm = t.split(":");
        // Only hours and minutes are read; any seconds in hm[2] are ignored, so 08:05:59 counts as
        // 485.
        return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
    }
}
