/*
 * Carries a phone number and a code as a request body whose JSON keys are phone and code.
 */
package com.branetix.extrasms.entity.request;

import com.google.gson.annotations.SerializedName;

public class BindPhoneParam {
    @SerializedName("phone")
    String phone;
    @SerializedName("code")
    String code;

    public BindPhoneParam(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }
}
