/*
 * Declares Retrofit endpoints for app-wide data: an upload token for Qiniu, system notifications,
 * version info for a release channel and that channel's name. Each call returns an RxJava
 * Observable of the server's HttpResponse wrapper, except fetchUrl, which yields the raw body.
 */
package com.branetix.extrasms.api;

import com.branetix.extrasms.entity.QiniuTokenEntity;
import com.branetix.extrasms.entity.response.AppVersionEntity;
import com.branetix.extrasms.entity.response.ChannelInfoEntity;
import com.branetix.extrasms.entity.response.SystemNotificationEntity;
import com.branetix.extrasms.http.HttpResponse;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 应用相关的接口
 */
public interface AppService {

    /**
     * 获取七牛云相关的 Token
     */
    @GET("upload")
    Observable<HttpResponse<QiniuTokenEntity>> getUploadToken();

    @GET
    Observable<ResponseBody> fetchUrl(@Url String url);

    /**
     * 系统通知
     */
    @GET("message")
    Observable<HttpResponse<SystemNotificationEntity>> getMessages();

    /**
     * 更新接口
     */
    @GET("edition_info")
    Observable<HttpResponse<AppVersionEntity>> getEditionInfo(@Query("channel") String channel);


    /**
     * 根据渠道号获取渠道名
     */
    @GET("app_store/{channel}")
    Observable<HttpResponse<ChannelInfoEntity>> getChannelInfo(@Path("channel") String channel);
}
