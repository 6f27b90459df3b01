/*
 * One chat record: content, avatar, URL and a userType int. Getters only, with missing values read
 * as null or 0.
 */
package com.lanrazo.cxktzxs.model;

public class ChatRecordModel {

    private String content;
    private String headImg;
    private String url;
    private int userType;

    public String getContent() {
        return content;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getUrl() {
        return url;
    }

    public int getUserType() {
        return userType;
    }
}
