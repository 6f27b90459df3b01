/*
 * Holds a group id and six int counters or flags, each read and written only through a plain
 * getter and setter pair.
 */
package com.lanrazo.cxktzxs.model;

public class ReleaseBean {

    /**
     * A string, unlike the other fields, and null until setGroupId runs.
     */
    private String groupId;
    private int commentNum;
    private int supportNum;
    /**
     * recommend, top, deleted and supported carry no range check; the setters store whatever int
     * they receive, and all start at 0.
     */
    private int recommend;
    private int top;
    private int deleted;
    private int supported;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getSupportNum() {
        return supportNum;
    }

    public void setSupportNum(int supportNum) {
        this.supportNum = supportNum;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getSupported() {
        return supported;
    }

    public void setSupported(int supported) {
        this.supported = supported;
    }
}
