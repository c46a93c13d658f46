/*
 * Pairs an order number with a pay way for a payment request, sent under the keys order_number and
 * pay_way.
 */
package com.branetix.extrasms.entity.request;

import com.google.gson.annotations.SerializedName;

public class PayOrderParam {
    /**
     * Both values are stored exactly as given, nulls included, and the setters can replace either
     * one afterwards.
     */
    public PayOrderParam(String orderNumber, String payWay) {
        this.orderNumber = orderNumber;
        this.payWay = payWay;
    }

    @SerializedName("order_number")
    private String orderNumber;
    @SerializedName("pay_way")
    private String payWay;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }
}
