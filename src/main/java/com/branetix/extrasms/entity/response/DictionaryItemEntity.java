/*
 * Maps one dictionary entry: its ids, title, content, the story and story message it belongs to,
 * an optional embedded user and a tip. Whether the entry counts as locked depends only on the user
 * field. The entry can pass through an Android Parcel, where writeToParcel and the Parcel
 * constructor handle all nine fields in one fixed order.
 */
package com.branetix.extrasms.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DictionaryItemEntity implements Parcelable {

    @SerializedName("id")
    private int id;
    @SerializedName("dicid")
    private String dicid;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("story_id")
    private int storyId;
    private String chapterName;
    @SerializedName("story_message_id")
    private int storyMessageId;
    /**
     * Null when the response carries no user object, which isLock reads as locked.
     */
    @SerializedName("user")
    private EmbeddedUserEntity user;
    @SerializedName("tip")
    private String tip;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDicid() {
        return dicid;
    }

    public void setDicid(String dicid) {
        this.dicid = dicid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStoryId() {
        return storyId;
    }

    public void setStoryId(int storyId) {
        this.storyId = storyId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getStoryMessageId() {
        return storyMessageId;
    }

    public void setStoryMessageId(int storyMessageId) {
        this.storyMessageId = storyMessageId;
    }

    public EmbeddedUserEntity getUser() {
        return user;
    }

    public void setUser(EmbeddedUserEntity user) {
        this.user = user;
    }

    public String getTip() {
        return tip;
    }

    /**
     * Unlike the other setters, returns this so the call can be chained.
     */
    public DictionaryItemEntity setTip(String tip) {
        this.tip = tip;
        return this;
    }

    /**
     * True exactly when user is null: an entry whose response carried a user object is unlocked
     * and one without it is locked; title and content play no part.
     */
    public boolean isLock(){
        return user == null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.dicid);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.storyId);
        dest.writeString(this.chapterName);
        dest.writeInt(this.storyMessageId);
        // The user is written as a nested Parcelable and read back at the same position below;
        // moving any write without moving its read shifts every later field.
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.tip);
    }

    public DictionaryItemEntity() {
    }

    protected DictionaryItemEntity(Parcel in) {
        this.id = in.readInt();
        this.dicid = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.storyId = in.readInt();
        this.chapterName = in.readString();
        this.storyMessageId = in.readInt();
        // Uses EmbeddedUserEntity's class loader so Parcel can rebuild the nested user; a null
        // user stays null.
        this.user = in.readParcelable(EmbeddedUserEntity.class.getClassLoader());
        this.tip = in.readString();
    }

    public static final Parcelable.Creator<DictionaryItemEntity> CREATOR = new Parcelable.Creator<DictionaryItemEntity>() {
        @Override
        public DictionaryItemEntity createFromParcel(Parcel source) {
            return new DictionaryItemEntity(source);
        }

        @Override
        public DictionaryItemEntity[] newArray(int size) {
            return new DictionaryItemEntity[size];
        }
    };

    @Override
    public String toString() {
        // Leaves out tip, so two entries that differ only in tip print the same.
        return "DictionaryItemEntity{" +
                "id=" + id +
                ", dicid='" + dicid + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", storyId=" + storyId +
                ", chapterName='" + chapterName + '\'' +
                ", storyMessageId=" + storyMessageId +
                ", user=" + user +
                '}';
    }
}
