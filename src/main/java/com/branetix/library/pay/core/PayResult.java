/*
 * Value object carrying a payment outcome to the callback; as a Parcelable it also travels from
 * the WeChat result activity inside an Intent extra.
 */
package com.branetix.library.pay.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PayResult implements Parcelable {

    public String payType;      //支付类型

    public String message;      //支付状态描述

    /**
     * The provider's status as text: the Alipay result status, or the WeChat error code in
     * decimal.
     */
    public String code;         //支付状态

    public String result;       //原始数据

    @Override
    public String toString() {
        return "PayResult{" +
                "type='" + payType + '\'' +
                ", message='" + message + '\'' +
                ", code='" + code + '\'' +
                ", result='" + result + '\'' +
                '}';
    }

    public PayResult() {
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back identically;
     * changing one side alone shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.payType);
        dest.writeString(this.message);
        dest.writeString(this.code);
        dest.writeString(this.result);
    }

    protected PayResult(Parcel in) {
        this.payType = in.readString();
        this.message = in.readString();
        this.code = in.readString();
        this.result = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PayResult> CREATOR = new Parcelable.Creator<PayResult>() {
        @Override
        public PayResult createFromParcel(Parcel source) {
            return new PayResult(source);
        }

        @Override
        public PayResult[] newArray(int size) {
            return new PayResult[size];
        }
    };
}
