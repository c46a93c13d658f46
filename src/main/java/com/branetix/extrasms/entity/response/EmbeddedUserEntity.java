/*
 * An empty marker object that can pass through both an Android Parcel and Java serialization. It
 * carries no state, so every instance is interchangeable and only whether the holder's reference
 * is null matters.
 */
package com.branetix.extrasms.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The user attached to a photo or dictionary item. Its presence alone marks the item unlocked
 * ({} from the server, or a new instance after a local unlock); no field of it is read.
 */
public class EmbeddedUserEntity implements Parcelable, Serializable {

    public EmbeddedUserEntity() {
    }

    /**
     * Reads nothing because writeToParcel writes nothing. A field added later has to be written
     * and read in the same order in both methods.
     */
    protected EmbeddedUserEntity(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EmbeddedUserEntity> CREATOR = new Creator<EmbeddedUserEntity>() {
        @Override
        public EmbeddedUserEntity createFromParcel(Parcel source) {
            return new EmbeddedUserEntity(source);
        }

        @Override
        public EmbeddedUserEntity[] newArray(int size) {
            return new EmbeddedUserEntity[size];
        }
    };
}
