/*
 * Pairs one NPCEntity with a list of AdActivityEntity entries read from the JSON keys npc and
 * live. Both go through a Parcel: the NPC as a nested parcelable, and the list as a typed list
 * that is rebuilt with AdActivityEntity.CREATOR.
 */
package com.branetix.extrasms.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NPCActivityEntity implements Parcelable {

    @SerializedName("npc")
    private NPCEntity npc;
    @SerializedName("live")
    private List<AdActivityEntity> live;

    public NPCEntity getNpc() {
        return npc;
    }

    public void setNpc(NPCEntity npc) {
        this.npc = npc;
    }

    public List<AdActivityEntity> getLive() {
        return live;
    }

    public void setLive(List<AdActivityEntity> live) {
        this.live = live;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads npc first and the list second, so these two writes must
        // keep this order.
        dest.writeParcelable(this.npc, flags);
        dest.writeTypedList(this.live);
    }

    public NPCActivityEntity() {
    }

    protected NPCActivityEntity(Parcel in) {
        this.npc = in.readParcelable(NPCEntity.class.getClassLoader());
        // For a null list writeTypedList writes a negative length, and createTypedArrayList then
        // returns null, so null stays null. An empty list comes back as a new empty ArrayList.
        this.live = in.createTypedArrayList(AdActivityEntity.CREATOR);
    }

    public static final Parcelable.Creator<NPCActivityEntity> CREATOR = new Parcelable.Creator<NPCActivityEntity>() {
        @Override
        public NPCActivityEntity createFromParcel(Parcel source) {
            return new NPCActivityEntity(source);
        }

        @Override
        public NPCActivityEntity[] newArray(int size) {
            return new NPCActivityEntity[size];
        }
    };
}
