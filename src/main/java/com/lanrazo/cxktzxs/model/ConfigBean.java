/*
 * Read-only holder for a content string and an image string, each read through a getter.
 */
package com.lanrazo.cxktzxs.model;

public class ConfigBean {

    private String content;
    private String image;

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }
}
