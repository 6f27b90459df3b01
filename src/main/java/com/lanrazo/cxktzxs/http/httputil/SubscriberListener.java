/*
 * Callback pair that delivers either a parsed result with its code or just an error code.
 */
package com.lanrazo.cxktzxs.http.httputil;

public interface SubscriberListener<T> {

    /**
     * 解析数据
     * **/
    void onNext(T result, int code);

    /**
     * 错误回掉
     */
    void onError(int code);
}
