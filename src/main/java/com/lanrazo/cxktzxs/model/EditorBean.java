/*
 * Read-only holder for three strings, a comment id, content and a group id, each with a getter.
 */
package com.lanrazo.cxktzxs.model;

public class EditorBean {

    private String commentId;
    private String content;
    private String groupId;

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getGroupId() {
        return groupId;
    }
}
