/*
 * One message log entry: business, log, status and type as integers, creation time and message as
 * text, with status the only field that has a setter.
 */
package com.lanrazo.cxktzxs.model;

public class MsgModel {

    private int businessId;
    private String createTime;
    private int logId;
    private String message;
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

    public int getStatus() {
        return status;
    }

    /**
     * Lets a caller change an entry's status in place without replacing the object.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }
}
