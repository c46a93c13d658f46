/*
 * Keeps the process-wide API client and its strategy in static fields. init accepts a client only
 * after BaseApiClient.install has built its OkHttp client and its Retrofit builder.
 */
package com.branetix.library.api;

import android.support.annotation.NonNull;

public final class ApiManager {

    private static BaseApiClient client;
    private static ApiStrategy config;

    public static void init(@NonNull BaseApiClient ApiClient) {
        if (ApiClient.getRetrofitBuilder() == null || ApiClient.getClient() == null || ApiClient.getConfig() == null) {
            throw new IllegalArgumentException("ApiConfig not applied");
        }

        ApiManager.client = ApiClient;
        ApiManager.config = client.getConfig();
    }


}
