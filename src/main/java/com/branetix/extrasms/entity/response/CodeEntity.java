/*
 * Holds one code and its used flag, and is parcelable so it can travel inside OrderEntity's code
 * list.
 */
package com.branetix.extrasms.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A gift code that came with an order, and whether it has been used.
 */
public class CodeEntity implements Parcelable {
    private String code;
    /**
     * The JSON key is_used maps to this field; when the key is absent the flag is false.
     */
    @SerializedName("is_used")
    private boolean used;

    public String getCode() {
        return code;
    }

    public boolean isUsed() {
        return used;
    }

    public CodeEntity() {
    }

    protected CodeEntity(Parcel in) {
        this.code = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        this.used = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        // A Parcel has no plain boolean write here, so the flag is stored as one byte.
        dest.writeByte(this.used ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CodeEntity> CREATOR = new Creator<CodeEntity>() {
        @Override
        public CodeEntity createFromParcel(Parcel source) {
            return new CodeEntity(source);
        }

        @Override
        public CodeEntity[] newArray(int size) {
            return new CodeEntity[size];
        }
    };
}
