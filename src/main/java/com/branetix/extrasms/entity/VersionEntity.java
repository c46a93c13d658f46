/*
 * Holds three version strings, for story, dictionary and picture data, as Gson maps them from the
 * JSON keys. Two instances are equal when all three strings match through Strings.isEquals, so one
 * set of versions can be compared with another as a whole. The object can also be passed as a
 * Parcel.
 */
package com.branetix.extrasms.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.galvafen.utils.util.Strings;

public class VersionEntity implements Parcelable {
    @SerializedName("story_version")
    private String storyVersion;
    @SerializedName("dictionary_version")
    private String dictionaryVersion;
    @SerializedName("picture_version")
    private String pictureVersion;

    public String getStoryVersion() {
        return storyVersion;
    }

    public void setStoryVersion(String storyVersion) {
        this.storyVersion = storyVersion;
    }

    public String getDictionaryVersion() {
        return dictionaryVersion;
    }

    public void setDictionaryVersion(String dictionaryVersion) {
        this.dictionaryVersion = dictionaryVersion;
    }

    public String getPictureVersion() {
        return pictureVersion;
    }

    public void setPictureVersion(String pictureVersion) {
        this.pictureVersion = pictureVersion;
    }

    @Override
    public boolean equals(Object obj) {
        // All three fields must match. A difference in any one of them, such as the picture
        // version alone, makes the result false.
        if (obj instanceof VersionEntity) {
            VersionEntity target = (VersionEntity) obj;
            return Strings.isEquals(target.getStoryVersion(), this.storyVersion) &&
                    Strings.isEquals(target.getDictionaryVersion(), this.dictionaryVersion) &&
                    Strings.isEquals(target.getPictureVersion(), this.pictureVersion);
        }
        // For null or any other type this falls back to Object.equals, which compares identity and
        // so returns false here.
        return super.equals(obj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes three strings in story, dictionary, picture order, and the Parcel constructor
        // reads them back in that same order.
        dest.writeString(this.storyVersion);
        dest.writeString(this.dictionaryVersion);
        dest.writeString(this.pictureVersion);
    }

    public VersionEntity() {
    }

    protected VersionEntity(Parcel in) {
        this.storyVersion = in.readString();
        this.dictionaryVersion = in.readString();
        this.pictureVersion = in.readString();
    }

    public static final Parcelable.Creator<VersionEntity> CREATOR = new Parcelable.Creator<VersionEntity>() {
        @Override
        public VersionEntity createFromParcel(Parcel source) {
            return new VersionEntity(source);
        }

        @Override
        public VersionEntity[] newArray(int size) {
            return new VersionEntity[size];
        }
    };
}
