/*
 * Holds a single integer code, zero by default, read through its getter.
 */
package com.lanrazo.cxktzxs.model;

public class DeleteMsgBean {

    private int code;

    public int getCode() {
        return code;
    }
}
