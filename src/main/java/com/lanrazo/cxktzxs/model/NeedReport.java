/*
 * Public fields describing one consultation, all strings except the integer needReport flag.
 */
package com.lanrazo.cxktzxs.model;

public class NeedReport {
    public int needReport;//1 有未填写报告的咨询
    public String consultId;
    public String userId;
    public String type;
    public String nickName;
}
