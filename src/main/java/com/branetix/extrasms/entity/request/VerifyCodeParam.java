/*
 * Carries a single phone number, serialized under the key phone.
 */
package com.branetix.extrasms.entity.request;

import com.google.gson.annotations.SerializedName;

public class VerifyCodeParam {
    @SerializedName("phone")
    public String phone;

    public VerifyCodeParam(String phone) {
        this.phone = phone;
    }
}
