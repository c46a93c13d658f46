/*
 * Maps a comment on a story: its text, the story_id and user_id numbers, and the author's profile.
 * It can pass through an Android Parcel, where writeToParcel and the Parcel constructor handle
 * content, storyId, userId and user in that same order. The setters return this so calls can be
 * chained.
 */
package com.branetix.extrasms.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class CommentEntity implements Parcelable {
    private String content;
    @SerializedName("story_id")
    private int storyId;
    @SerializedName("user_id")
    private int userId;
    private ProfileEntity user;

    public String getContent() {
        return content;
    }

    public CommentEntity setContent(String content) {
        this.content = content;
        return this;
    }

    public int getStoryId() {
        return storyId;
    }

    public CommentEntity setStoryId(int storyId) {
        this.storyId = storyId;
        return this;
    }

    public int getUserId() {
        return userId;
    }

    public CommentEntity setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public ProfileEntity getUser() {
        return user;
    }

    public CommentEntity setUser(ProfileEntity user) {
        this.user = user;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CommentEntity that = (CommentEntity) o;
        // Compares the two ids first, then content and user by value; Objects.equals treats two
        // nulls as equal.
        return storyId == that.storyId &&
                userId == that.userId &&
                Objects.equals(content, that.content) &&
                Objects.equals(user, that.user);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeInt(this.storyId);
        dest.writeInt(this.userId);
        // The profile is written as a nested Parcelable, so its own writeToParcel decides what
        // goes in; a null user is written as null and read back as null.
        dest.writeParcelable(this.user, flags);
    }

    public CommentEntity() {
    }

    protected CommentEntity(Parcel in) {
        this.content = in.readString();
        this.storyId = in.readInt();
        this.userId = in.readInt();
        this.user = in.readParcelable(ProfileEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<CommentEntity> CREATOR = new Parcelable.Creator<CommentEntity>() {
        @Override
        public CommentEntity createFromParcel(Parcel source) {
            return new CommentEntity(source);
        }

        @Override
        public CommentEntity[] newArray(int size) {
            return new CommentEntity[size];
        }
    };
}
