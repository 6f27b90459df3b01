/*
 * Read-only holder for a creation time and money amount as strings plus an integer type code.
 */
package com.lanrazo.cxktzxs.model;

public class HistoryIncomeModel {

    private String createTime;
    private String money;
    private int type;

    public String getCreateTime() {
        return createTime;
    }

    public String getMoney() {
        return money;
    }

    public int getType() {
        return type;
    }
}
