/*
 * Configures one shared OkHttpClient and a Retrofit builder, then hands out Retrofit service
 * instances for API interfaces. The static initializer attaches interceptors in a fixed order and
 * builds the client once. createService reuses that client for every service and caches each
 * result by interface class. findError walks the registered error parsers so callers such as
 * ResponseTransformer can turn a payload into an HttpError. Every field is static, so all callers
 * share the same client, headers and cache.
 */
package com.branetix.extrasms.http;

import android.os.Build;

import com.branetix.extrasms.AppConfig;
import com.branetix.extrasms.AppContext;
import com.branetix.extrasms.model.manager.UserManager;
import com.branetix.library.LoginPayManager;

import io.galvafen.utils.util.Systems;
import io.galvafen.utils.util.gson.Gsons;
import io.galvafen.utils.util.log.Logger;

import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static OkHttpClient client;
    /**
     * Interceptors are added to this builder in the static block below, and the client built there
     * from it is the one passed to Retrofit.
     */
    private static OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();

    /**
     * Base URL, RxJava 2 call adapter and Gson converter are fixed here; createService adds the
     * client before each build.
     */
    private static Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .baseUrl(AppConfig.getApiBaseUrl())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(Gsons.getGson()));

    /**
     * Keyed by the service interface class; values are the Retrofit proxies returned by
     * createService, stored untyped and cast back on lookup.
     */
    private static Map<Class, Object /* Service */> serviceCache = new ConcurrentHashMap<>();
    //    从服务端获取错误信息
    private static Deque<ErrorParser> errorParsers = new LinkedList<>();

    //    网络请求的请求头信息
    private static Map<String, String> defaultHeaders = new HashMap<String, String>(){{
        // For version name 1.2.0 on Android 9 (API 28) this yields "app/1.2.0 (android; 9; 28)".
        String userAgent = "app/" + Systems.getVersionName(AppContext.me()) +
                " (android; " + Build.VERSION.RELEASE  + "; " + Build.VERSION.SDK_INT + ")";
        String version = "" + Systems.getVersionName(AppContext.me());
        put("User-Agent", userAgent);
        put("version", version);
        put("from", "android");//渠道
        put("channel","examplevendor");
    }};

    static {
        // log
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.d(message);
            }
        });
        // Request and response bodies are logged only in debug builds; otherwise this interceptor
        // logs nothing.
        loggingInterceptor.setLevel(AppConfig.isDebug ?
                HttpLoggingInterceptor.Level.BODY :
                HttpLoggingInterceptor.Level.NONE);

        // 添加请求头
        clientBuilder.interceptors().add(LoginPayManager.getInstance()
                .createHeaderInterceptor(defaultHeaders, UserManager.getInstance().getServerToken()));
        // Interceptors run in list order, so the header interceptor acts first and logged requests
        // show the default headers. The static block relies on defaultHeaders being declared above
        // it, since static initializers run top to bottom. getServerToken() is called only once,
        // when the class loads.
        clientBuilder.interceptors().add(loggingInterceptor);
        // Added after the logger, so the logged request is the one before these two see it, while
        // responses reach the logger only after passing back through them.
        clientBuilder.interceptors().add(new DateInterceptor());
        clientBuilder.interceptors().add(LoginPayManager.getInstance().createFixCodeInterceptor());
        // Built once; later changes to clientBuilder do not reach this client.
        client = clientBuilder.build();
    }

    /**
     * 将错误转换成HttpError对象
     */
    public static <T> HttpError findError(T obj) {
        // Parsers are tried in deque order and the first non-null HttpError wins; null means no
        // parser recognised the object.
        for (ErrorParser errorParser : errorParsers) {
            HttpError httpError = errorParser.parse(obj);
            if (httpError != null) {
                return httpError;
            }
        }
        return null;
    }

    /**
     * 创建api service对象，并缓存service对象
     */
    public static <S> S createService(Class<S> cls) {
        // A cache hit returns the proxy stored by an earlier call for the same interface.
        if (serviceCache.containsKey(cls)) {
            return (S) serviceCache.get(cls);
        }
        // On a miss a fresh Retrofit is built from the shared builder with the shared client, and
        // its proxy is stored for later calls.
        S s = retrofitBuilder.client(client).build().create(cls);
        serviceCache.put(cls, s);
        return s;
    }

    /**
     * The interface Error parser.
     */
    private interface ErrorParser {
        /**
         * Parse http error.
         *
         * @param obj the obj
         * @return the http error
         */
        <T> HttpError parse(T obj);
    }
}
