/*
 * Carries one user's working hours and user type as a plain bean with paired accessors.
 */
package com.lanrazo.cxktzxs.model;

public class WorkTime {

    private int userid;
    /**
     * Start and end times stay as unparsed strings, with no check that either is set or that the
     * end follows the start.
     */
    private String workStartTime;
    private String workEndTime;
    private int userType;




    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setWorkStartTime(String workStartTime) {
        this.workStartTime = workStartTime;
    }

    public void setWorkEndTime(String workEndTime) {
        this.workEndTime = workEndTime;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserid() {
        return userid;
    }

    public String getWorkStartTime() {
        return workStartTime;
    }

    public String getWorkEndTime() {
        return workEndTime;
    }

    public int getUserType() {
        return userType;
    }
}
