/*
 * Public-field holder for a notice; date, time and week stay separate strings.
 */
package com.lanrazo.cxktzxs.model;

public class NotifyBean {
    public boolean isOk;
    public String name;

    /**1 烦恼播报  2 重磅推荐*/
    public int type;

    public String pic;
    public String date;
    public String time;
    public String week;
}
