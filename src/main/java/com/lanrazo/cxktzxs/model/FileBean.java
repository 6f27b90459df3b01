/*
 * Carries a code, a message, a success flag and string data kept in insertion order.
 */
package com.lanrazo.cxktzxs.model;

import java.util.LinkedHashMap;

public class FileBean {

    public int code;
    public String message;
    public boolean success;
    public LinkedHashMap<String,String> data;


}
