/*
 * Same code, message and success fields as FileBean, but data is one String.
 */
package com.lanrazo.cxktzxs.model;

public class FileBean2 {

    public int code;
    public String message;
    public boolean success;
    public String data;

}
