/*
 * Describes one photo entry of a story, as Gson builds it: a user, a type string and a list of
 * PhotoItemResourceEntity resources. isLock, hasLive, getLive and hasBuyLive all derive their
 * answers from those fields. An entry is locked when it has no user, and it has a live part when
 * type equals RESOURCE_TYPE_BOTH. hasBuyLive is true when the resource flagged live carries a
 * user. The entity travels through a Parcel with its resources as a typed list, and it also
 * implements Java Serializable.
 */
package com.branetix.extrasms.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.galvafen.utils.util.Strings;

import java.io.Serializable;
import java.util.List;

public class PhotoItemEntity implements Parcelable, Serializable {

    /**
     * These constants are possible values of the type field; of the three, only RESOURCE_TYPE_BOTH
     * is compared inside this class.
     */
    public static final String RESOURCE_TYPE_PICTURE = "picture";
    public static final String RESOURCE_TYPE_LIVE = "live";
    public static final String RESOURCE_TYPE_BOTH = "picture_live";

    @SerializedName("story_id")
    private int storyId;
    @SerializedName("picture_no")
    private String pictureNo;
    @SerializedName("tip")
    private String tip;
    @SerializedName("thumb")
    private String thumb;
    @SerializedName("url")
    private String url;
    @SerializedName("user")
    private EmbeddedUserEntity user;
    @SerializedName("type")
    private String type;
    @SerializedName("resource")
    private List<PhotoItemResourceEntity> resource;

    public String getPictureNo() {
        return pictureNo;
    }

    public void setPictureNo(String pictureNo) {
        this.pictureNo = pictureNo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public EmbeddedUserEntity getUser() {
        return user;
    }

    public void setUser(EmbeddedUserEntity user) {
        this.user = user;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<PhotoItemResourceEntity> getResource() {
        return resource;
    }

    public void setResource(List<PhotoItemResourceEntity> resource) {
        this.resource = resource;
    }

    public int getStoryId() {
        return storyId;
    }

    public PhotoItemEntity setStoryId(int storyId) {
        this.storyId = storyId;
        return this;
    }

    public String getTip() {
        return tip;
    }

    public PhotoItemEntity setTip(String tip) {
        this.tip = tip;
        return this;
    }

    public String getThumb() {
        return thumb;
    }

    public PhotoItemEntity setThumb(String thumb) {
        this.thumb = thumb;
        return this;
    }

    /**
     * True whenever user is null, whether the key was missing from the JSON or was sent explicitly
     * as null.
     */
    public boolean isLock() {
        return user == null;
    }

    @Override
    public String toString() {
        return "PhotoItemEntity{" +
                "pictureNo='" + pictureNo + '\'' +
                ", url='" + url + '\'' +
                ", user=" + user +
                ", type='" + type + '\'' +
                ", resource=" + resource +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pictureNo);
        dest.writeString(this.url);
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.type);
        dest.writeTypedList(this.resource);
        dest.writeInt(this.storyId);
        dest.writeString(this.tip);
        dest.writeString(this.thumb);
    }

    public PhotoItemEntity() {
    }

    protected PhotoItemEntity(Parcel in) {
        this.pictureNo = in.readString();
        this.url = in.readString();
        this.user = in.readParcelable(PhotoItemResourceEntity.class.getClassLoader());
        this.type = in.readString();
        this.resource = in.createTypedArrayList(PhotoItemResourceEntity.CREATOR);
        this.storyId = in.readInt();
        this.tip = in.readString();
        this.thumb = in.readString();
    }

    /**
     * Example: a resource list holding one entry of type live whose user is set gives true. No
     * live entry at all, or a live entry with a null user, gives false.
     */
    public boolean hasBuyLive() {
        PhotoItemResourceEntity live = getLive();
        return live != null && live.getUser() != null;
    }

    public boolean hasLive() {
        // Depends only on type, not on the resource list, so it can return true even when getLive
        // finds no live resource.
        return Strings.isEquals(RESOURCE_TYPE_BOTH, type);
    }

    /**
     * Scans the list in order and returns the first resource whose isLive is true, or null when
     * none matches. The loop dereferences resource directly, so the list must be set before this
     * is called.
     */
    public PhotoItemResourceEntity getLive() {
        for (PhotoItemResourceEntity entity : resource) {
            if (entity.isLive()) {
                return entity;
            }
        }

        return null;
    }

    /**
     * Android's Parcel code looks up this static field by name to rebuild instances through the
     * protected constructor.
     */
    public static final Parcelable.Creator<PhotoItemEntity> CREATOR = new Parcelable.Creator<PhotoItemEntity>() {
        @Override
        public PhotoItemEntity createFromParcel(Parcel source) {
            return new PhotoItemEntity(source);
        }

        @Override
        public PhotoItemEntity[] newArray(int size) {
            return new PhotoItemEntity[size];
        }
    };
}
