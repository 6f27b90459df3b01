/*
 * Read-only record of one reservation: integer consult and user ids, a nickname and head image,
 * creation, start and end times as strings, and integer status, type and total amount, each with a
 * getter.
 */
package com.lanrazo.cxktzxs.model;

public class MyReservationModel {

    private int consultId;
    private String createTime;
    private String endTime;
    private String headImg;
    private String nickName;
    private String startTime;
    private int status;
    private int totalAmount;
    private int type;
    private int userId;

    public int getConsultId() {
        return consultId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }
}
