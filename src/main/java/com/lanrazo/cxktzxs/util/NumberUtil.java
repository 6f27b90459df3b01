/*
 * Lenient int parsing. Surrounding spaces are trimmed, and null, decimals such as "12.5" or
 * out-of-range text yield 0. Number objects are truncated through intValue.
 */
package com.lanrazo.cxktzxs.util;

public class NumberUtil {

    /**
     * 转不成数字时返回 0
     */
    public static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int toInt(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        return toInt(String.valueOf(o));
    }
}
