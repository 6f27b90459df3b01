/*
 * Read-only holder for a content id and title as strings plus integer status and type codes.
 */
package com.lanrazo.cxktzxs.model;

public class PubLishBeanType {

    private String contentId;
    private int status;
    private String title;
    private int type;

    public String getContentId() {
        return contentId;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
