/*
 * Makes order-related server calls over OrderApi: creating and paying an order, posting a comment,
 * loading comment templates and loading the subscription card detail. Each method packs its
 * arguments into a request object where one is needed and composes the result through
 * ErrorHandlingTransformer. One shared instance comes from getInstance.
 */
package com.branetix.extrasms.repository;

import com.branetix.extrasms.api.OrderApi;
import com.branetix.extrasms.entity.CommonCommentEntity;
import com.branetix.extrasms.entity.OrderEntity;
import com.branetix.extrasms.entity.PayInfoEntity;
import com.branetix.extrasms.entity.request.CreateOrderParam;
import com.branetix.extrasms.entity.request.OrderCommentParam;
import com.branetix.extrasms.entity.request.PayOrderParam;
import com.branetix.extrasms.entity.response.SubscriptionIntroductionDetailEntity;
import com.branetix.extrasms.http.ApiClient;
import com.branetix.extrasms.http.ErrorHandlingTransformer;

import io.reactivex.Observable;

import java.util.List;

public class OrderRepository {

    private static volatile OrderRepository instance;
    private OrderApi api;

    public OrderRepository() {
        api = ApiClient.createService(OrderApi.class);
    }

    /**
     * Double-checked locking with the volatile field gives one lazily created instance, even when
     * the first calls happen at the same time.
     */
    public static OrderRepository getInstance() {
        if (instance == null) {
            synchronized (OrderRepository.class) {
                if (instance == null) {
                    instance = new OrderRepository();
                }
            }
        }
        return instance;
    }


    public Observable<OrderEntity> createOrder(String channelCode, String productId) {
        // Packs the two strings into CreateOrderParam, so the argument order, channelCode then
        // productId, must match its constructor.
        return api.createOrder(new CreateOrderParam(channelCode, productId))
                .compose(new ErrorHandlingTransformer<OrderEntity>());
    }

    public Observable<PayInfoEntity> payOrder(String channelCode, String cartId) {
        // Pays by cart id through PayOrderParam. This method does not call createOrder itself.
        return api.payOrder(new PayOrderParam(channelCode, cartId))
                .compose(new ErrorHandlingTransformer<PayInfoEntity>());
    }

    public Observable<Object> commentOrder(String orderId, String comment) {
        return api.submitComment(new OrderCommentParam(orderId, comment))
                .compose(new ErrorHandlingTransformer<>());
    }

    public Observable<List<CommonCommentEntity>> fetchCommonComments() {
        return api.getCommentTemplates()
                .compose(new ErrorHandlingTransformer<>());
    }

    public Observable<SubscriptionIntroductionDetailEntity> fetchSubscriptionIntroduction() {
        return api.getCardDetail().compose(new ErrorHandlingTransformer<>());
    }
}
