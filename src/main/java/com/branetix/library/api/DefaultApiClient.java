/*
 * Standard API client. Every request gets fixed from, User-Agent, version and channel headers.
 * Requests are logged at body level when the strategy is in debug mode. Calls go through Retrofit
 * with Gson conversion and RxJava2 adapters that run on the io scheduler.
 */
package com.branetix.library.api;

import android.os.Build;
import android.support.annotation.NonNull;

import io.galvafen.utils.util.gson.Gsons;
import io.galvafen.utils.util.log.Logger;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DefaultApiClient extends BaseApiClient {

    private String userAgent;

    public DefaultApiClient(@NonNull ApiStrategy config) {
        super(config);
        // The User-Agent is built once here, so a version name set on the strategy later does not
        // change it.
        userAgent = buildUserAgent(getConfig());
    }

    @Override
    public OkHttpClient.Builder configureClient(OkHttpClient.Builder builder) {
        // HeaderInterceptor skips null values, so an unset version or channel is left out instead
        // of being sent.
        HeaderInterceptor headerInterceptor = HeaderInterceptor.create()
                .addHeader("from", "android")
                .addHeader("User-Agent", userAgent)
                .addHeader("version", getConfig().getAppVersionName())
                .addHeader("channel", getConfig().getAppChannel());


        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.tag("GG_API").d(message);
            }
        }).setLevel(getConfig().isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // The header interceptor is added before the logging interceptor, so the logged request
        // already carries these headers.
        builder.interceptors().add(headerInterceptor);
        builder.interceptors().add(loggingInterceptor);
        return builder;
    }

    private String buildUserAgent(ApiStrategy config) {
        StringBuilder sb = new StringBuilder();
        // For example, version 1.2.0 on Android 9 with SDK 28 gives "app/1.2.0 (android; 9; 28)".
        sb.append("app").append("/")
                .append(config.getAppVersionName())
                .append(" (").
                append("android")
                .append("; ").append(Build.VERSION.RELEASE)
                .append("; ").append(Build.VERSION.SDK_INT)
                .append(")");
        return sb.toString();
    }

    @Override
    public Retrofit.Builder configureRetrofit(Retrofit.Builder builder) {
        // createWithScheduler makes each call subscribe on Schedulers.io, so callers do not have
        // to pick a scheduler for the network work.
        return builder.addConverterFactory(GsonConverterFactory.create(Gsons.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io()));
    }
}
