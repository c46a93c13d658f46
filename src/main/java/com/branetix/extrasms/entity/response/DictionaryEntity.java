/*
 * Maps one dictionary group from a response: a numeric id, a string_id, a title, a description and
 * its list of dictionary items. It can pass through an Android Parcel, where writeToParcel and the
 * Parcel constructor must treat the fields in the same order: id, stringId, title, desc, then the
 * list. It also implements Serializable.
 */
package com.branetix.extrasms.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DictionaryEntity implements Parcelable, Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("string_id")
    private String stringId;
    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String desc;
    /**
     * Gson leaves this null when the response has no dictionaries key.
     */
    @SerializedName("dictionaries")
    private List<DictionaryItemEntity> dictionaries;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStringId() {
        return stringId;
    }

    public void setStringId(String stringId) {
        this.stringId = stringId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<DictionaryItemEntity> getDictionaries() {
        return dictionaries;
    }

    public void setDictionaries(List<DictionaryItemEntity> dictionaries) {
        this.dictionaries = dictionaries;
    }

    @Override
    public String toString() {
        return "DictionaryEntity{" +
                "id=" + id +
                ", stringId='" + stringId + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", dictionaries=" + dictionaries +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.stringId);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        // The items are written one by one through writeList, and because each
        // DictionaryItemEntity is Parcelable, Parcel stores its class name with its contents.
        dest.writeList(this.dictionaries);
    }

    public DictionaryEntity() {
    }

    protected DictionaryEntity(Parcel in) {
        this.id = in.readInt();
        this.stringId = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        // A new list is created before reading, so after unparceling dictionaries is never null,
        // and a null list written earlier comes back empty; the class loader lets Parcel find
        // DictionaryItemEntity.
        this.dictionaries = new ArrayList<DictionaryItemEntity>();
        in.readList(this.dictionaries, DictionaryItemEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<DictionaryEntity> CREATOR = new Parcelable.Creator<DictionaryEntity>() {
        @Override
        public DictionaryEntity createFromParcel(Parcel source) {
            return new DictionaryEntity(source);
        }

        @Override
        public DictionaryEntity[] newArray(int size) {
            return new DictionaryEntity[size];
        }
    };
}
