/*
 * Holds one integer count, zero by default, read through its getter.
 */
package com.lanrazo.cxktzxs.model;

public class ConsultationBean {

    private int consultCount;

    public int getConsultCount() {
        return consultCount;
    }
}
