/*
 * Keeps, for one chapter, a list of strings for each NPC id, plus a flag that marks the record as
 * new. The public constructor seeds the map from a list of NPC items, and accessors can read or
 * replace the map and fields later. The object can be passed as a Parcel through writeToParcel and
 * CREATOR, or written with Java serialization.
 */
package com.branetix.extrasms.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.branetix.extrasms.entity.response.script.NPCItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityArchiveEntity implements Parcelable, Serializable {
    private HashMap<Integer, List<String>> activityMap;
    private int chapterId;
    private boolean isNew = true;

    /**
     * Each NPC id gets its own empty ArrayList. If two items share an id, the later put replaces
     * the earlier list, so the map holds one entry per distinct id.
     */
    public ActivityArchiveEntity(int chapterId, List<NPCItemEntity> npcItemEntities) {
        activityMap = new HashMap<>();
        for (NPCItemEntity entity : npcItemEntities) {
            activityMap.put(entity.getNpcId(), new ArrayList<String>());
        }
        this.chapterId = chapterId;
    }

    public HashMap<Integer, List<String>> getActivityMap() {
        return activityMap;
    }

    public void setActivityMap(HashMap<Integer, List<String>> activityMap) {
        this.activityMap = activityMap;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    // only the first chapter can be reported as new
    public boolean isNew() {
        // Example: chapterId 3 with the flag true gives false, while chapterId 1 with the flag
        // true gives true.
        return this.isNew && chapterId == 1;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The raw field is written, not isNew(), so a round trip keeps the stored flag for any
        // chapter.
        dest.writeSerializable(this.activityMap);
        dest.writeInt(this.chapterId);
        dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the exact order writeToParcel wrote: map, then int, then the byte flag.
     */
    protected ActivityArchiveEntity(Parcel in) {
        this.activityMap = (HashMap<Integer, List<String>>) in.readSerializable();
        this.chapterId = in.readInt();
        this.isNew = in.readByte() != 0;
    }

    public static final Creator<ActivityArchiveEntity> CREATOR = new Creator<ActivityArchiveEntity>() {
        @Override
        public ActivityArchiveEntity createFromParcel(Parcel source) {
            return new ActivityArchiveEntity(source);
        }

        @Override
        public ActivityArchiveEntity[] newArray(int size) {
            return new ActivityArchiveEntity[size];
        }
    };

    @Override
    public String toString() {
        return "ActivityArchiveEntity{" +
                "activityMap=" + activityMap +
                ", chapterId=" + chapterId +
                ", isNew=" + isNew +
                '}';
    }
}
