/*
 * Lets every request run first, then hands the answer's Date header, which is null if the server
 * sent none, to the time checker. The answer is returned unchanged, whatever its status code.
 */
package com.branetix.extrasms.http;

import com.branetix.extrasms.archive.ServerTimeChecker;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Hands the Date header of every answer to ServerTimeChecker, which compares the server's clock
 * with the device's.
 */
public class DateInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ServerTimeChecker.getInstance().parseServerTime(response.header("Date"));
        return response;
    }
}
