/*
 * Public fields for one withdrawal record: account, time and money as strings, integer status and
 * type.
 */
package com.lanrazo.cxktzxs.model;

public class WithDrawRecordModel {

    public String account;
    public String createTime;
    public String money;
    public int status;
    public int type;
}
