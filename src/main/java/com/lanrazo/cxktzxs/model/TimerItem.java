/*
 * Holds a named entry with a numeric expiration value; the constructor leaves time null.
 */
package com.lanrazo.cxktzxs.model;

public class TimerItem {
    public String name;
    public long expirationTime;
    public String time;

    public TimerItem(String name, long expirationTime) {
        this.name = name;
        this.expirationTime = expirationTime;
    }
}
