/*
 * Carries an NPC's nickname, sign and tags from the server's answer to the screen, and through a
 * Parcel between components.
 */
package com.branetix.extrasms.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An NPC's profile as the server shows it on the friend-status screen.
 */
public class NPCEntity implements Parcelable {
    private String nickname;
    private String sign;
    private List<String> tags;

    public String getNickname() {
        return nickname;
    }

    public String getSign() {
        return sign;
    }

    public List<String> getTags() {
        return tags;
    }

    public NPCEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel keeps no field
     * names, so reordering one side alone shifts every later value.
     */
    protected NPCEntity(Parcel in) {
        this.nickname = in.readString();
        this.sign = in.readString();
        // createStringArrayList returns null for a list that writeStringList wrote as null, so
        // missing tags stay null rather than becoming an empty list.
        this.tags = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nickname);
        dest.writeString(this.sign);
        dest.writeStringList(this.tags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NPCEntity> CREATOR = new Creator<NPCEntity>() {
        @Override
        public NPCEntity createFromParcel(Parcel source) {
            return new NPCEntity(source);
        }

        @Override
        public NPCEntity[] newArray(int size) {
            return new NPCEntity[size];
        }
    };
}
