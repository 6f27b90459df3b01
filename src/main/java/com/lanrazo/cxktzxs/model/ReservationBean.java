/*
 * Five string fields, fee, name, oderTime, reservationTime and state, each assigned through its
 * own setter; fee and both times are kept as text, not parsed values.
 */
package com.lanrazo.cxktzxs.model;

public class ReservationBean {

    private String fee;
    private String name;
    private String oderTime;
    private String reservationTime;
    private String state;

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOderTime(String oderTime) {
        this.oderTime = oderTime;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }

    public void setState(String state) {
        this.state = state;
    }
}
