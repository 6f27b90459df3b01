/*
 * Configures OkHttp clients and writes logs to Logcat under one tag. setHttpConfig sets the same
 * 20-second limit on connect, read and write. getInterceptor builds one of three logging
 * interceptors, chosen by an int: request line with status and time, request headers, or text
 * response bodies.
 */
package com.lanrazo.cxktzxs.http.httputil;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 的超时设置与内部版本的请求日志
 */
public class OkHttpUtil {

    private static final String TAG = "OkHttp";
    /**
     * In seconds, applied to each phase on its own, not to the whole call.
     */
    private static final int TIMEOUT = 20;

    public static void setHttpConfig(OkHttpClient.Builder builder) {
        builder.connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS);
    }

    /**
     * @param type 0：请求行、响应码和耗时；2：请求头；3：文本类响应体（只预读，不读请求体，上传文件不受影响）
     */
    public static Interceptor getInterceptor(int type) {
        // Only 0 and 2 are matched. Any other value, 1 and 3 included, gets the body logger.
        switch (type) {
            case 0:
                return new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // nanoTime is monotonic, so the elapsed time is not affected by clock
                        // changes.
                        long start = System.nanoTime();
                        Log.d(TAG, "--> " + request.method() + " " + request.url());
                        Response response = chain.proceed(request);
                        // proceed returns once the response headers arrive. The body is read later
                        // by the caller, so its download time is not counted.
                        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
                        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + ms + "ms)");
                        return response;
                    }
                };
            case 2:
                return new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Log.d(TAG, request.url() + " headers:\n" + request.headers());
                        return chain.proceed(request);
                    }
                };
            default:
                return new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        // A response without a body, or with no Content-Type, is not logged.
                        MediaType contentType = response.body() == null ? null : response.body().contentType();
                        if (contentType != null && ("json".equals(contentType.subtype()) || "text".equals(contentType.type()))) {
                            // peekBody copies at most 65536 bytes without consuming the body, so
                            // the caller still reads it in full. Longer bodies are logged cut off
                            // at that size.
                            Log.d(TAG, response.request().url() + " body: " + response.peekBody(64 * 1024).string());
                        }
                        return response;
                    }
                };
        }
    }
}
