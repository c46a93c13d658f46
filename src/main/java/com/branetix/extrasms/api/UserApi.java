/*
 * Declares Retrofit endpoints for the signed-in user: OAuth login, reading and updating the
 * profile, purchase records, phone binding by SMS code, the picture album and redeeming a
 * membership code.
 */
package com.branetix.extrasms.api;

import com.branetix.base.oauth.OAuthRegisterParam;
import com.branetix.extrasms.dto.PageDTO;
import com.branetix.extrasms.entity.OrderEntity;
import com.branetix.extrasms.entity.request.BindPhoneParam;
import com.branetix.extrasms.entity.response.AlbumEntity;
import com.branetix.extrasms.entity.response.OAuthEntity;
import com.branetix.extrasms.entity.response.ProfileEntity;
import com.branetix.extrasms.entity.response.RedeemEntity;
import com.branetix.extrasms.http.HttpResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * updateProfile sends both the field type and its new value as query parameters, not a body.
 * sendCode and validateCode use the raw HttpResponse type, so their data has no declared class.
 */
public interface UserApi {

    /**
     * Posts the OAuth registration parameters as the body and returns the server's OAuthEntity.
     */
    @POST("auth/oauth")
    Observable<HttpResponse<OAuthEntity>> oauth(@Body OAuthRegisterParam registerParam);

    /**
     * 获取用户信息（主动）
     */
    @GET("profile/index")
    Observable<HttpResponse<ProfileEntity>> getProfile();

    /**
     * The page number goes in the "page" query parameter, and results come back wrapped in
     * PageDTO.
     */
    @GET("my/purchase_record")
    Observable<HttpResponse<PageDTO<OrderEntity>>> getPurchaseRecords(@Query("page") int page);

    /**
     * 获取手机验证码
     */
    @GET("my/send_code")
    Observable<HttpResponse> sendCode(@Query("phone") String phone);

    /**
     * 验证手机验证码
     */
    @POST("my/validate_code")
    Observable<HttpResponse> validateCode(@Body BindPhoneParam bindPhoneParam);

    /**
     * 更新信息
     */
    @PUT("my/profile")
    Observable<HttpResponse<ProfileEntity>> updateProfile(@Query("type") String type, @Query("value") String value);

    /**
     * Returns the user's picture album as an AlbumEntity.
     */
    @GET("my/pictures")
    Observable<HttpResponse<AlbumEntity>> getPictures();

    /**
     * 兑换会员卡
     */
    @GET("my/exchange_code")
    Observable<HttpResponse<RedeemEntity>> exchangeCode(@Query("code") String code, @Query("channel") String channel);

}
