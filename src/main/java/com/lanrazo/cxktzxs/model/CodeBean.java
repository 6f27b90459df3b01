/*
 * Read-only holder for a success flag and a message; nothing here assigns either field.
 */
package com.lanrazo.cxktzxs.model;

public class CodeBean {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
