/*
 * Read-only holder for a message type string, a name and an integer sum.
 */
package com.lanrazo.cxktzxs.model;

public class Msg1Bean {

    private String msgType;
    private String name;
    private int sum;

    public String getMsgType() {
        return msgType;
    }

    public String getName() {
        return name;
    }

    public int getSum() {
        return sum;
    }
}
