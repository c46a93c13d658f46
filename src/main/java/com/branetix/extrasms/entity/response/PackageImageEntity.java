/*
 * Holds two image strings that Gson reads from the keys head_img and head_ornament. They go
 * through a Parcel as two strings in a fixed order. The setters return this so calls can be
 * chained, and equals compares both strings by value.
 */
package com.branetix.extrasms.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class PackageImageEntity implements Parcelable {

    @SerializedName("head_img")
    private String headImg;
    @SerializedName("head_ornament")
    private String headOrnament;

    public String getHeadImg() {
        return headImg;
    }

    public PackageImageEntity setHeadImg(String headImg) {
        this.headImg = headImg;
        return this;
    }

    public String getHeadOrnament() {
        return headOrnament;
    }

    public PackageImageEntity setHeadOrnament(String headOrnament) {
        this.headOrnament = headOrnament;
        return this;
    }

    public PackageImageEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // headImg is written before headOrnament, and the Parcel constructor reads them back in
        // that same order.
        dest.writeString(this.headImg);
        dest.writeString(this.headOrnament);
    }

    protected PackageImageEntity(Parcel in) {
        this.headImg = in.readString();
        this.headOrnament = in.readString();
    }

    /**
     * Android's Parcel code looks up this static field by its name to rebuild instances and typed
     * arrays.
     */
    public static final Parcelable.Creator<PackageImageEntity> CREATOR = new Parcelable.Creator<PackageImageEntity>() {
        @Override
        public PackageImageEntity createFromParcel(Parcel source) {
            return new PackageImageEntity(source);
        }

        @Override
        public PackageImageEntity[] newArray(int size) {
            return new PackageImageEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PackageImageEntity that = (PackageImageEntity) o;
        // Two null strings count as equal, so two empty instances compare equal.
        return Objects.equals(headImg, that.headImg) &&
                Objects.equals(headOrnament, that.headOrnament);
    }
}
