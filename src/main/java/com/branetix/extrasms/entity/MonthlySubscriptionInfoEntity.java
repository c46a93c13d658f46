/*
 * Carries the four monthly-card product fields, which Gson maps from JSON through the
 * SerializedName keys. An instance can come from Gson, from the no-argument constructor plus
 * chained setters, or from copying the same four values out of a StoryIntroductionItemEntity or a
 * StoryDetailEntity. It can be passed as a Parcel, rebuilt by CREATOR through the protected Parcel
 * constructor, or written with Java serialization.
 */
package com.branetix.extrasms.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.branetix.extrasms.entity.response.StoryDetailEntity;
import com.branetix.extrasms.entity.response.StoryIntroductionItemEntity;

import java.io.Serializable;

/**
 * 月卡信息实体类
 */
public class MonthlySubscriptionInfoEntity implements Parcelable, Serializable {

    /**
     * The Java names differ from the JSON keys, and Gson goes by the annotation. Renaming a field
     * keeps parsing working, but changing a key string stops that value from being filled.
     */
    @SerializedName("month_card_id")
    private int monthlySubscriptionProductId;
    @SerializedName("month_card_name")
    private String monthlySubscriptionProductTitle;
    /**
     * The price is kept as a String exactly as received, so no number parsing or rounding happens
     * here.
     */
    @SerializedName("month_card_price")
    private String monthlySubscriptionProductPrice;
    @SerializedName("type")
    private String monthlySubscriptionProductType;


    public int getMonthlySubscriptionProductId() {
        return monthlySubscriptionProductId;
    }

    /**
     * Each setter returns this so several fields can be set in one chain.
     */
    public MonthlySubscriptionInfoEntity setMonthlySubscriptionProductId(int monthlySubscriptionProductId) {
        this.monthlySubscriptionProductId = monthlySubscriptionProductId;
        return this;
    }

    public String getMonthlySubscriptionProductTitle() {
        return monthlySubscriptionProductTitle;
    }

    public MonthlySubscriptionInfoEntity setMonthlySubscriptionProductTitle(String monthlySubscriptionProductTitle) {
        this.monthlySubscriptionProductTitle = monthlySubscriptionProductTitle;
        return this;
    }

    public String getMonthlySubscriptionProductPrice() {
        return monthlySubscriptionProductPrice;
    }

    public MonthlySubscriptionInfoEntity setMonthlySubscriptionProductPrice(String monthlySubscriptionProductPrice) {
        this.monthlySubscriptionProductPrice = monthlySubscriptionProductPrice;
        return this;
    }

    public String getMonthlySubscriptionProductType() {
        return monthlySubscriptionProductType;
    }

    public MonthlySubscriptionInfoEntity setMonthlySubscriptionProductType(String monthlySubscriptionProductType) {
        this.monthlySubscriptionProductType = monthlySubscriptionProductType;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "MonthlySubscriptionInfoEntity{" +
                "monthlySubscriptionProductId=" + monthlySubscriptionProductId +
                ", monthlySubscriptionProductTitle='" + monthlySubscriptionProductTitle + '\'' +
                ", monthlySubscriptionProductPrice='" + monthlySubscriptionProductPrice + '\'' +
                ", monthlySubscriptionProductType='" + monthlySubscriptionProductType + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the id first, then title, price and type. The Parcel constructor must read in
        // this same order, since Parcel values carry no names.
        dest.writeInt(this.monthlySubscriptionProductId);
        dest.writeString(this.monthlySubscriptionProductTitle);
        dest.writeString(this.monthlySubscriptionProductPrice);
        dest.writeString(this.monthlySubscriptionProductType);
    }

    public MonthlySubscriptionInfoEntity() {
    }

    /**
     * Copies each of the four fields through the source's getters. A null source throws
     * NullPointerException.
     */
    public MonthlySubscriptionInfoEntity(StoryIntroductionItemEntity storyIntroductionItemEntity){
        this.monthlySubscriptionProductId = storyIntroductionItemEntity.getMonthlySubscriptionProductId();
        this.monthlySubscriptionProductPrice = storyIntroductionItemEntity.getMonthlySubscriptionProductPrice();
        this.monthlySubscriptionProductTitle = storyIntroductionItemEntity.getMonthlySubscriptionProductTitle();
        this.monthlySubscriptionProductType = storyIntroductionItemEntity.getMonthlySubscriptionProductType();
    }

    /**
     * Does the same four-field copy as the other constructor, taken from a story detail instead.
     */
    public MonthlySubscriptionInfoEntity(StoryDetailEntity storyDetailEntity){
        this.monthlySubscriptionProductId = storyDetailEntity.getMonthlySubscriptionProductId();
        this.monthlySubscriptionProductPrice = storyDetailEntity.getMonthlySubscriptionProductPrice();
        this.monthlySubscriptionProductTitle = storyDetailEntity.getMonthlySubscriptionProductTitle();
        this.monthlySubscriptionProductType = storyDetailEntity.getMonthlySubscriptionProductType();
    }

    /**
     * Reads back in write order. Swapping two readString calls would put, for example, the price
     * into the title field without any error.
     */
    protected MonthlySubscriptionInfoEntity(Parcel in) {
        this.monthlySubscriptionProductId = in.readInt();
        this.monthlySubscriptionProductTitle = in.readString();
        this.monthlySubscriptionProductPrice = in.readString();
        this.monthlySubscriptionProductType = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<MonthlySubscriptionInfoEntity> CREATOR = new Creator<MonthlySubscriptionInfoEntity>() {
        @Override
        public MonthlySubscriptionInfoEntity createFromParcel(Parcel source) {
            return new MonthlySubscriptionInfoEntity(source);
        }

        @Override
        public MonthlySubscriptionInfoEntity[] newArray(int size) {
            return new MonthlySubscriptionInfoEntity[size];
        }
    };
}
