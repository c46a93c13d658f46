/*
 * Bundles a list of banner items with one story introduction so both can travel together, for
 * example through an Android Parcel. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, the list first and the introduction second, and CREATOR is the entry
 * point Android uses to rebuild the object. equals and hashCode compare both fields by value, and
 * the setters return this for chaining.
 */
package com.branetix.extrasms.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BannerListAndStoryIntroductionZipEntity implements Parcelable, Serializable {

    private List<BannerItemEntity> bannerItemEntities;
    private StoryIntroductionEntity storyIntroductionEntity;

    public BannerListAndStoryIntroductionZipEntity() {
    }

    public BannerListAndStoryIntroductionZipEntity(List<BannerItemEntity> bannerItemEntities, StoryIntroductionEntity storyIntroductionEntity) {
        this.bannerItemEntities = bannerItemEntities;
        this.storyIntroductionEntity = storyIntroductionEntity;
    }

    public List<BannerItemEntity> getBannerItemEntities() {
        return bannerItemEntities;
    }

    public BannerListAndStoryIntroductionZipEntity setBannerItemEntities(List<BannerItemEntity> bannerItemEntities) {
        this.bannerItemEntities = bannerItemEntities;
        return this;
    }

    public StoryIntroductionEntity getStoryIntroductionEntity() {
        return storyIntroductionEntity;
    }

    public BannerListAndStoryIntroductionZipEntity setStoryIntroductionEntity(StoryIntroductionEntity storyIntroductionEntity) {
        this.storyIntroductionEntity = storyIntroductionEntity;
        return this;
    }

    @Override
    public String toString() {
        return "BannerListAndStoryIntroductionZipEntity{" +
                "bannerItemEntities=" + bannerItemEntities +
                ", storyIntroductionEntity=" + storyIntroductionEntity +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written element by element through writeList, so each element must be a
        // value that Parcel.writeValue can write.
        dest.writeList(this.bannerItemEntities);
        dest.writeParcelable(this.storyIntroductionEntity, flags);
    }

    protected BannerListAndStoryIntroductionZipEntity(Parcel in) {
        // A fresh list is filled here, so an object rebuilt from a Parcel never has a null list; a
        // null list written earlier comes back empty.
        this.bannerItemEntities = new ArrayList<BannerItemEntity>();
        in.readList(this.bannerItemEntities, BannerItemEntity.class.getClassLoader());
        // Reads the introduction with its own class loader; a null written by writeParcelable
        // comes back as null.
        this.storyIntroductionEntity = in.readParcelable(StoryIntroductionEntity.class.getClassLoader());
    }

    public static final Creator<BannerListAndStoryIntroductionZipEntity> CREATOR = new Creator<BannerListAndStoryIntroductionZipEntity>() {
        @Override
        public BannerListAndStoryIntroductionZipEntity createFromParcel(Parcel source) {
            return new BannerListAndStoryIntroductionZipEntity(source);
        }

        @Override
        public BannerListAndStoryIntroductionZipEntity[] newArray(int size) {
            return new BannerListAndStoryIntroductionZipEntity[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BannerListAndStoryIntroductionZipEntity that = (BannerListAndStoryIntroductionZipEntity) o;
        return Objects.equals(bannerItemEntities, that.bannerItemEntities) &&
                Objects.equals(storyIntroductionEntity, that.storyIntroductionEntity);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal objects give equal hashes.
        return Objects.hash(bannerItemEntities, storyIntroductionEntity);
    }
}
