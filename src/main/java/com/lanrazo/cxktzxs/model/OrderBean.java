/*
 * Wraps one MonthDetail whose fields, num and sum included, are all strings.
 */
package com.lanrazo.cxktzxs.model;

/**
 * 订单类
 */
public class OrderBean {

    public MonthDetail monthDetail;

    public static class MonthDetail {
        public String type;
        public String title;
        public String time;
        public String num;
        public String sum;
        public String currentMonth;
    }
}
