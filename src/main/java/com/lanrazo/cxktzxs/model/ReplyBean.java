/*
 * Read-only holder for qandaId, replyId, toCommentId, toUserId and type, all strings exposed
 * through getters only.
 */
package com.lanrazo.cxktzxs.model;

public class ReplyBean {

    private String qandaId;
    private String replyId;
    private String toCommentId;
    private String toUserId;
    private String type;

    public String getQandaId() {
        return qandaId;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getToCommentId() {
        return toCommentId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getType() {
        return type;
    }
}
