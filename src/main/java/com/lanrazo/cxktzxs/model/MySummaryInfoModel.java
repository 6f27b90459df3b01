/*
 * Holds one public money value kept as a string rather than a number.
 */
package com.lanrazo.cxktzxs.model;

public class MySummaryInfoModel {

    public String money;
}
