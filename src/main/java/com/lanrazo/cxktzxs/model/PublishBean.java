/*
 * Seven string fields assigned through setters: approvalNum, doc, id, pic, replyNum, title and
 * type. The two counts are stored as text, so any arithmetic on them needs parsing first.
 */
package com.lanrazo.cxktzxs.model;

public class PublishBean {

    private String approvalNum;
    private String doc;
    private String id;
    private String pic;
    private String replyNum;
    private String title;
    private String type;

    public void setApprovalNum(String approvalNum) {
        this.approvalNum = approvalNum;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
