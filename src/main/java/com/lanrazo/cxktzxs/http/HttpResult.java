/*
 * Response envelope holding a typed payload plus a message, code and success flag.
 */
package com.lanrazo.cxktzxs.http;

public class HttpResult<T> {
    public T data;
    public String message;
    public int code;
    public boolean success;
}
