/*
 * Wraps a single public String desc field, null until assigned.
 */
package com.lanrazo.cxktzxs.model;

// 病历
public class CustomeRecode {
    public String desc;


}
