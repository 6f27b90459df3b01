/*
 * Four string fields, fee, time, title and type, each assigned through its own setter; the fee is
 * kept as text, not as a number.
 */
package com.lanrazo.cxktzxs.model;

public class ExpenseRecodeBean {

    private String fee;
    private String time;
    private String title;
    private String type;

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
