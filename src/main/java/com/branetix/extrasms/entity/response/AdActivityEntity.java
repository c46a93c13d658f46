/*
 * Holds one activity's fields from JSON and carries them as a Parcelable, nested images included.
 * The Parcel holds type, content, url, url_desc, url_image, then the image list, and the
 * constructor must read them in exactly that order.
 */
package com.branetix.extrasms.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One live activity of an NPC. Type "url" is a link (url, url_desc, url_image); any other type
 * shows its content with the images.
 */
public class AdActivityEntity implements Parcelable {
    private String type;
    private String content;
    private String url;
    @SerializedName("url_desc")
    private String urlDesc;
    @SerializedName("url_image")
    private String urlImage;
    /**
     * Each element is an ActivityImageEntity, so each is parcelled through that class's own
     * CREATOR.
     */
    private List<ActivityImageEntity> images;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlDesc() {
        return urlDesc;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public List<ActivityImageEntity> getImages() {
        return images;
    }

    public AdActivityEntity() {
    }

    protected AdActivityEntity(Parcel in) {
        this.type = in.readString();
        this.content = in.readString();
        this.url = in.readString();
        this.urlDesc = in.readString();
        this.urlImage = in.readString();
        // Rebuilds the image list with ActivityImageEntity.CREATOR; a list written as null comes
        // back null.
        this.images = in.createTypedArrayList(ActivityImageEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.content);
        dest.writeString(this.url);
        dest.writeString(this.urlDesc);
        dest.writeString(this.urlImage);
        // Each image is written through its own writeToParcel, matching createTypedArrayList on
        // the reading side.
        dest.writeTypedList(this.images);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdActivityEntity> CREATOR = new Creator<AdActivityEntity>() {
        @Override
        public AdActivityEntity createFromParcel(Parcel source) {
            return new AdActivityEntity(source);
        }

        @Override
        public AdActivityEntity[] newArray(int size) {
            return new AdActivityEntity[size];
        }
    };
}
