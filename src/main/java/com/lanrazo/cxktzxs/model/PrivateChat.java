/*
 * Carries a consult id and type, both set by the only constructor.
 */
package com.lanrazo.cxktzxs.model;

public class PrivateChat {
    public String consultId;
    public int type;

    public PrivateChat(String consultId, int type) {
        this.consultId = consultId;
        this.type = type;
    }
}
