/*
 * One circle post summary: title, content, author name and avatar, group id, and comment and
 * support counts. Getters only, so values come in by reflection and missing counts read as 0.
 */
package com.lanrazo.cxktzxs.model;

public class CircleAllBean {

    private int commentNum;
    private String content;
    private int groupId;
    private String headImg;
    private String nickName;
    private int supportNum;
    private String title;

    public int getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSupportNum() {
        return supportNum;
    }

    public String getTitle() {
        return title;
    }
}
