/*
 * A support count and a supported int, both 0 when the data omits them.
 */
package com.lanrazo.cxktzxs.model;

public class CircleDetailsBean {

    private int supportNum;
    private int supported;

    public int getSupportNum() {
        return supportNum;
    }

    public int getSupported() {
        return supported;
    }
}
