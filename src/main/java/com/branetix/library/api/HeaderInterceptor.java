/*
 * OkHttp interceptor that copies a fixed, ordered set of headers onto each outgoing request. The
 * headers are collected through chained addHeader calls before the interceptor is installed.
 */
package com.branetix.library.api;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 设置请求头拦截器
 */
public class HeaderInterceptor implements Interceptor {

    /**
     * Insertion order is kept, so headers go out in the order they were added; a repeated key
     * replaces its value but keeps its first position.
     */
    private LinkedHashMap<String, String> headers;

    private HeaderInterceptor() {
    }

    public static HeaderInterceptor create() {
        return new HeaderInterceptor();
    }

    public HeaderInterceptor addHeader(String key, String value) {
        // Initiate
        if (headers == null)
            headers = new LinkedHashMap<>();

        headers.put(key, value);

        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        Request.Builder requestBuilder = original.newBuilder();

        if (headers != null) {
            for (String key : headers.keySet()) {
                // Null values are skipped. addHeader appends, so if the request already has a
                // header with this name, both values are sent.
                if (headers.get(key) != null) {
                    requestBuilder.addHeader(key, headers.get(key));
                }
            }

            Request request = requestBuilder.build();
            return chain.proceed(request);
        } else {
            return chain.proceed(original);
        }


    }
}
