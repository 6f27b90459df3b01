/*
 * An interest with id and name read through getters, plus a public, directly writable isSelected
 * flag that is false by default.
 */
package com.lanrazo.cxktzxs.model;

public class MyInterest {

    private int interestId;
    private String name;
    public boolean isSelected;

    public int getInterestId() {
        return interestId;
    }

    public String getName() {
        return name;
    }
}
