/*
 * Holds one message string, null by default, read through its getter.
 */
package com.lanrazo.cxktzxs.model;

public class ExitLogonBean {

    private String message;

    public String getMessage() {
        return message;
    }
}
