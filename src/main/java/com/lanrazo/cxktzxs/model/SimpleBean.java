/*
 * Read-only holder for an integer consult id, a nickname and a start time string.
 */
package com.lanrazo.cxktzxs.model;

public class SimpleBean {

    private int consultId;
    private String nickName;
    private String startTime;

    public int getConsultId() {
        return consultId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getStartTime() {
        return startTime;
    }
}
