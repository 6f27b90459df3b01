/*
 * Carries one success flag, false unless the data sets it.
 */
package com.lanrazo.cxktzxs.model;

public class ChatBean {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
