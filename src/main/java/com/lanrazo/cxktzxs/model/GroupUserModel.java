/*
 * Read-only holder for a head image string, a nickname and an integer user id, each with a getter.
 */
package com.lanrazo.cxktzxs.model;

public class GroupUserModel {

    private String headImg;
    private String nickName;
    private int userId;

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public int getUserId() {
        return userId;
    }
}
