/*
 * Declares Retrofit endpoints for purchases: preset comment templates, creating an order, fetching
 * payment details, submitting a comment and the membership card introduction. The POST methods
 * send their param object as the request body, and every result arrives as an Observable of the
 * HttpResponse wrapper.
 */
package com.branetix.extrasms.api;

import com.branetix.extrasms.entity.CommonCommentEntity;
import com.branetix.extrasms.entity.OrderEntity;
import com.branetix.extrasms.entity.PayInfoEntity;
import com.branetix.extrasms.entity.request.CreateOrderParam;
import com.branetix.extrasms.entity.request.OrderCommentParam;
import com.branetix.extrasms.entity.request.PayOrderParam;
import com.branetix.extrasms.entity.response.SubscriptionIntroductionDetailEntity;
import com.branetix.extrasms.http.HttpResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * All paths are relative, so they resolve against the base URL the Retrofit instance is built
 * with; the "my/" ones sit beside public ones like "presupposition".
 */
public interface OrderApi {

    /**
     * 获取预设的评论
     */

    @GET("presupposition")
    Observable<HttpResponse<List<CommonCommentEntity>>> getCommentTemplates();

    /**
     * 创建订单
     */

    @POST("my/order")
    Observable<HttpResponse<OrderEntity>> createOrder(@Body CreateOrderParam order);


    /**
     * 拉取支付订单信息
     */
    @POST("my/pay_order")
    Observable<HttpResponse<PayInfoEntity>> payOrder(@Body PayOrderParam param);

    /**
     * 提交评论
     */
    @POST("my/comment")
    Observable<HttpResponse<Object>> submitComment(@Body OrderCommentParam param);

    /**
     * 购买会员页面介绍
     */
    @GET("card_detail")
    Observable<HttpResponse<SubscriptionIntroductionDetailEntity>> getCardDetail();

}
