/*
 * Public-field holder; since ints default to 0, an unassigned status reads as 0, the same as the
 * code listed for that value.
 */
package com.lanrazo.cxktzxs.model;

public class RiLiBean {
    public int week;
    public int day;
    public String time;
    /**1 == 签到  -1 == 没签到  0 == 缺勤*/
    public int status;
    /**是上个月的就是false，否则就是true*/
    public boolean isHasData;
    /**是否点击背景色true是绿圈没有背景 false是白背景绿圈*/
    public boolean isNoHasBg;
    public String date;
    public boolean isSign;
    public String createTime;
    public String updateTime;
    public int userId;
    public int logId;
}
