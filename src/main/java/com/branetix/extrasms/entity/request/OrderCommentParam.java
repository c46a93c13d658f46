/*
 * Pairs an order number with comment text; the order number goes out under order_number and the
 * text under content.
 */
package com.branetix.extrasms.entity.request;

import com.google.gson.annotations.SerializedName;

public class OrderCommentParam {

    public OrderCommentParam(String orderNumber, String content) {
        this.orderNumber = orderNumber;
        this.content = content;
    }

    @SerializedName("order_number")
    private String orderNumber;
    private String content;

}
