/*
 * Read-only holder for a comment id, a group id and a type, all strings with getters only.
 */
package com.lanrazo.cxktzxs.model;

public class ExcuseBean {

    private String commentId;
    private String groupId;
    private String type;

    public String getCommentId() {
        return commentId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getType() {
        return type;
    }
}
