/*
 * Read-only log entry with integer business, log, status and type codes plus creation time,
 * message and nickname strings; it has MsgModel's fields plus nickname, but no setter for status.
 */
package com.lanrazo.cxktzxs.model;

public class InformationBean {

    private int businessId;
    private String createTime;
    private int logId;
    private String message;
    private String nickName;
    private int status;
    private int type;

    public int getBusinessId() {
        return businessId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getLogId() {
        return logId;
    }

    public String getMessage() {
        return message;
    }

    public String getNickName() {
        return nickName;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
