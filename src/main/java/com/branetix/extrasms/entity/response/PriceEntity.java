/*
 * An opaque price value that can be parcelled and serialized. It holds nothing, so writing and
 * reading it move no data and only its presence survives.
 */
package com.branetix.extrasms.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A gift's discount or original price object. No field of it is read; it only travels with the
 * gift.
 */
public class PriceEntity implements Parcelable, Serializable {

    public PriceEntity() {
    }

    protected PriceEntity(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PriceEntity> CREATOR = new Creator<PriceEntity>() {
        @Override
        public PriceEntity createFromParcel(Parcel source) {
            return new PriceEntity(source);
        }

        @Override
        public PriceEntity[] newArray(int size) {
            return new PriceEntity[size];
        }
    };

    /**
     * With no fields, any two prices are equal, so GiftEntity.equals compares the rest.
     */
    @Override
    public boolean equals(Object o) {
        // True only for an object of exactly this class; null or an instance of a subclass gives
        // false.
        return o != null && getClass() == o.getClass();
    }

    @Override
    public int hashCode() {
        // A constant hash keeps the equals contract, because all equal prices must hash alike.
        return 0;
    }
}
