/*
 * Wraps a Detail that wraps the cover image, so a reader calls getDetail().getCoverImage() and
 * must allow for null at each step when keys are absent. Parcelling nests the same way: the pack
 * writes its Detail, the Detail writes the image, and reading unwinds the same chain. Equality
 * also passes straight down to the cover image.
 */
package com.branetix.extrasms.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A story's senior pack. Its cover image gives the head image used as Miko's avatar and the head
 * ornament shown as background.
 */
public class SeniorPackEntity implements Parcelable {
    private Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public SeniorPackEntity() {
    }

    protected SeniorPackEntity(Parcel in) {
        // Passes Detail's class loader so the nested object can be found and rebuilt; a detail
        // that writeParcelable wrote as null reads back as null.
        this.detail = in.readParcelable(Detail.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.detail, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SeniorPackEntity> CREATOR = new Creator<SeniorPackEntity>() {
        @Override
        public SeniorPackEntity createFromParcel(Parcel source) {
            return new SeniorPackEntity(source);
        }

        @Override
        public SeniorPackEntity[] newArray(int size) {
            return new SeniorPackEntity[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Two packs are equal exactly when their details are equal, and a null detail equals only
        // another null.
        return Objects.equals(detail, ((SeniorPackEntity) o).detail);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(detail);
    }

    /**
     * The pack's content; only the cover image is read.
     */
    public static class Detail implements Parcelable {
        @SerializedName("cover_image")
        private PackageImageEntity coverImage;

        public PackageImageEntity getCoverImage() {
            return coverImage;
        }

        public Detail() {
        }

        protected Detail(Parcel in) {
            this.coverImage = in.readParcelable(PackageImageEntity.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.coverImage, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Detail> CREATOR = new Creator<Detail>() {
            @Override
            public Detail createFromParcel(Parcel source) {
                return new Detail(source);
            }

            @Override
            public Detail[] newArray(int size) {
                return new Detail[size];
            }
        };

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            return Objects.equals(coverImage, ((Detail) o).coverImage);
        }

        @Override
        public int hashCode() {
            // Every Detail hashes to 0, and because SeniorPackEntity hashes its detail, every pack
            // hashes to 0 as well. This keeps the equals contract whatever the cover image's
            // hashCode does, and all such objects share one hash bucket.
            return 0;
        }
    }
}
