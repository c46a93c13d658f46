/*
 * A plain Gson model. Its fields are filled from the JSON names in the annotations and read back
 * only through the getters, since it has no setters.
 */
package com.branetix.library.pay.wxpay;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat pay parameters the server hands out for an order (PayInfoEntity.res as JSON), under
 * WeChat's own names; WxPayService copies them into a PayReq.
 */
public class WXPayData {
    @SerializedName("appid")
    private String appId;
    @SerializedName("partnerid")
    private String partnerId;
    @SerializedName("prepayid")
    private String prepayId;
    /**
     * package is a Java keyword, so the field is named packageValue and the annotation maps the
     * JSON name onto it.
     */
    @SerializedName("package")
    private String packageValue;
    @SerializedName("noncestr")
    private String nonceStr;
    /**
     * Kept as a String, the same type as PayReq.timeStamp, which it is assigned to directly.
     */
    @SerializedName("timestamp")
    private String timeStamp;
    @SerializedName("sign")
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
