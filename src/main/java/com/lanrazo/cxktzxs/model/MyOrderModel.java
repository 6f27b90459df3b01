/*
 * Holds one order response: a list of consult orders and a list of per-month totals, each filled
 * by its setter and returned by its getter as the same list reference.
 */
package com.lanrazo.cxktzxs.model;

import java.util.List;

public class MyOrderModel {

    /**
     * 订单列表
     */
    private List<ConsultOrderListBean> consultOrderList;
    /**
     * 月度统计
     */
    private List<ConsultMonthOrderSumBean> consultMonthOrderSum;

    public void setConsultOrderList(List<ConsultOrderListBean> consultOrderList) {
        this.consultOrderList = consultOrderList;
    }

    public void setConsultMonthOrderSum(List<ConsultMonthOrderSumBean> consultMonthOrderSum) {
        this.consultMonthOrderSum = consultMonthOrderSum;
    }

    public List<ConsultOrderListBean> getConsultOrderList() {
        return consultOrderList;
    }

    public List<ConsultMonthOrderSumBean> getConsultMonthOrderSum() {
        return consultMonthOrderSum;
    }

    /**
     * One order row; cost and createTime are strings, so sums over orders need parsing first.
     */
    public static class ConsultOrderListBean {
        public int orderType;
        public int detailType;
        public String createTime;
        public String cost;
        public int orderId;
        public String nickName;
        public String headImg;
        public String phone;
        public String month;
        public int type;
        public int consultUserId;
        public String name;
    }

    /**
     * Per-month total whose month and cost are strings, matching the order row's month field in
     * type.
     */
    public static class ConsultMonthOrderSumBean {
        public String month;
        public String cost;
    }
}
