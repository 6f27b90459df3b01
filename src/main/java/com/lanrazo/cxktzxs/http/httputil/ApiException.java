/*
 * Runtime exception whose message ProgressSubscriber shows to the user as a toast.
 */
package com.lanrazo.cxktzxs.http.httputil;

/**
 * 服务端返回 code != 1 时抛出，message 为服务端给出的提示
 */
public class ApiException extends RuntimeException {

    public ApiException(int code, String message) {
        super(message);
    }
}
