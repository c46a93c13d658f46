/*
 * Holds one banner's fields from JSON and can travel either as a Parcelable or through
 * Serializable. The Parcel holds image, type, story_id, url, then the gift, and both sides keep
 * that order. equals compares all five fields, so two banners are equal only if their gifts are
 * also equal under GiftEntity's equals.
 */
package com.branetix.extrasms.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * One home banner. With a gift it opens the gift page; otherwise its type decides: "story" opens
 * story_id, "month_card" the subscription, "content" and anything else the url.
 */
public class BannerItemEntity implements Parcelable, Serializable {
    private String image;
    private String type;
    /**
     * An int, so it is 0 when the JSON omits it.
     */
    @SerializedName("story_id")
    private int storyId;
    private String url;
    private GiftEntity gift;

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public int getStoryId() {
        return storyId;
    }

    public String getUrl() {
        return url;
    }

    public GiftEntity getGift() {
        return gift;
    }

    public BannerItemEntity() {
    }

    protected BannerItemEntity(Parcel in) {
        this.image = in.readString();
        this.type = in.readString();
        this.storyId = in.readInt();
        this.url = in.readString();
        // GiftEntity's class loader is used to rebuild the gift; a banner written without a gift
        // reads back with gift null.
        this.gift = in.readParcelable(GiftEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        dest.writeString(this.type);
        dest.writeInt(this.storyId);
        dest.writeString(this.url);
        dest.writeParcelable(this.gift, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BannerItemEntity> CREATOR = new Creator<BannerItemEntity>() {
        @Override
        public BannerItemEntity createFromParcel(Parcel source) {
            return new BannerItemEntity(source);
        }

        @Override
        public BannerItemEntity[] newArray(int size) {
            return new BannerItemEntity[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so an instance of a subclass never equals a
        // plain BannerItemEntity.
        if (o == null || getClass() != o.getClass()) return false;
        BannerItemEntity that = (BannerItemEntity) o;
        return storyId == that.storyId &&
                Objects.equals(image, that.image) &&
                Objects.equals(type, that.type) &&
                Objects.equals(url, that.url) &&
                Objects.equals(gift, that.gift);
    }

    @Override
    public int hashCode() {
        // gift is left out of the hash. Equal banners still share a hash, and banners differing
        // only in gift land in the same bucket but are told apart by equals.
        return Objects.hash(image, type, storyId, url);
    }
}
