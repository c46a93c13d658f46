/*
 * Builds the OkHttp client and the Retrofit builder for an ApiStrategy. Subclasses supply the two
 * configure methods, and install applies them and then lets a Customizer adjust the client builder
 * before the client is built.
 */
package com.branetix.library.api;

import android.support.annotation.NonNull;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class BaseApiClient {

    private OkHttpClient.Builder clientBuilder;

    private Retrofit.Builder retrofitBuilder;

    private OkHttpClient client;

    private ApiStrategy config;

    public BaseApiClient(ApiStrategy config) {
        this.config = config;
    }

    public abstract OkHttpClient.Builder configureClient(OkHttpClient.Builder builder);

    public abstract Retrofit.Builder configureRetrofit(Retrofit.Builder builder);

    public void install(@NonNull Customizer customizer) {
        // On the first call the builder comes from configureClient. Later calls hand the stored
        // builder to the customizer again, so its additions pile up and the client is rebuilt each
        // time.
        this.clientBuilder = customizer.customize(clientBuilder != null ? clientBuilder : configureClient(new OkHttpClient.Builder()));

        this.client = clientBuilder.build();

        // The Retrofit builder is created only once, with the strategy's base URL; Retrofit
        // rejects a null or malformed URL.
        this.retrofitBuilder = retrofitBuilder != null ? retrofitBuilder : configureRetrofit(new Retrofit.Builder().baseUrl(config.getBaseUrl()));
    }

    public interface Customizer {
        OkHttpClient.Builder customize(OkHttpClient.Builder builder);
    }

    public OkHttpClient getClient() {
        return client;
    }

    public Retrofit.Builder getRetrofitBuilder() {
        return retrofitBuilder;
    }

    public ApiStrategy getConfig() {
        return config;
    }
}
