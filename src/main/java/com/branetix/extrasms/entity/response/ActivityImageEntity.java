/*
 * Holds one image URL and passes it between components as a Parcelable that writes and reads just
 * that one string.
 */
package com.branetix.extrasms.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of an NPC's live activity.
 */
public class ActivityImageEntity implements Parcelable {
    private String url;

    public String getUrl() {
        return url;
    }

    public ActivityImageEntity() {
    }

    /**
     * Reads the single string that writeToParcel wrote; a null url survives the round trip as
     * null.
     */
    protected ActivityImageEntity(Parcel in) {
        this.url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild images from a Parcel, including inside typed lists.
     */
    public static final Creator<ActivityImageEntity> CREATOR = new Creator<ActivityImageEntity>() {
        @Override
        public ActivityImageEntity createFromParcel(Parcel source) {
            return new ActivityImageEntity(source);
        }

        @Override
        public ActivityImageEntity[] newArray(int size) {
            return new ActivityImageEntity[size];
        }
    };
}
