/*
 * Holds a start and an end value as longs, each set and read through plain getters and setters,
 * with nothing computed between them.
 */
package com.lanrazo.cxktzxs.util;

/**测试时间的类
 */
public class TimeInfo {
    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
