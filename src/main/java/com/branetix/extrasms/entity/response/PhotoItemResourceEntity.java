/*
 * Describes one resource of a photo entry, as Gson builds it: an id, a picture number, a url, a
 * thumb, a file type, a type and an optional user. writeToParcel and the Parcel constructor copy
 * the fields one by one in a fixed order. isLive flags the resource whose type is live, which
 * PhotoItemEntity.getLive uses to pick its live resource.
 */
package com.branetix.extrasms.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.galvafen.utils.util.Strings;

import java.io.Serializable;

public class PhotoItemResourceEntity implements Parcelable, Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("picture_no")
    private String pictureNo;
    @SerializedName("url")
    private String url;
    @SerializedName("thumb")
    private String thumb;
    /**
     * fileType and type come from separate JSON keys; only type is checked by isLive.
     */
    @SerializedName("file_type")
    private String fileType;
    @SerializedName("type")
    private String type;
    @SerializedName("user")
    private EmbeddedUserEntity user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public EmbeddedUserEntity getUser() {
        return user;
    }

    public void setUser(EmbeddedUserEntity user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.pictureNo);
        dest.writeString(this.url);
        dest.writeString(this.thumb);
        dest.writeString(this.fileType);
        dest.writeString(this.type);
        dest.writeParcelable(this.user, flags);
    }

    public PhotoItemResourceEntity() {
    }

    protected PhotoItemResourceEntity(Parcel in) {
        this.id = in.readInt();
        this.pictureNo = in.readString();
        this.url = in.readString();
        this.thumb = in.readString();
        this.fileType = in.readString();
        this.type = in.readString();
        // EmbeddedUserEntity's class loader resolves the class name that writeParcelable stored; a
        // null user comes back as null.
        this.user = in.readParcelable(EmbeddedUserEntity.class.getClassLoader());
    }

    /**
     * Unlike the other setters in this class, this one returns this, so calls can be chained.
     */
    public PhotoItemResourceEntity setThumb(String thumb) {
        this.thumb = thumb;
        return this;
    }

    public String getThumb() {
        return thumb;
    }

    public static final Parcelable.Creator<PhotoItemResourceEntity> CREATOR = new Parcelable.Creator<PhotoItemResourceEntity>() {
        @Override
        public PhotoItemResourceEntity createFromParcel(Parcel source) {
            return new PhotoItemResourceEntity(source);
        }

        @Override
        public PhotoItemResourceEntity[] newArray(int size) {
            return new PhotoItemResourceEntity[size];
        }
    };

    public boolean isLive() {
        // Compares type with the literal text live, the same text as
        // PhotoItemEntity.RESOURCE_TYPE_LIVE; any other type, including picture_live, does not
        // match.
        return Strings.isEquals(type, "live");
    }
}
