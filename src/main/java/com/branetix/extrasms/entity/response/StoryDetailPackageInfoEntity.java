/*
 * Gson fills one purchasable product, and a Parcel carries it between components. Reading and
 * writing the Parcel keep the same field order. equals compares all nine fields, while hashCode
 * uses four of them, so equal products always hash alike.
 */
package com.branetix.extrasms.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

/**
 * A product that can be bought for a story (package, gift, month card): shown in the price list,
 * and as an order's detail with its title and the stories it contains.
 */
public class StoryDetailPackageInfoEntity implements Parcelable {
    private int id;
    private String type;
    private String head;
    private String ornament;
    private String name;
    private String introduction;
    /**
     * The price is text exactly as the server sends it and is never treated as a number here.
     */
    private String price;
    private String title;
    private List<String> story;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getHead() {
        return head;
    }

    public String getOrnament() {
        return ornament;
    }

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getStory() {
        return story;
    }

    public StoryDetailPackageInfoEntity() {
    }

    /**
     * Mirrors writeToParcel: the int id, then seven strings in declaration order, then the story
     * list. Reading out of this order would put a value into the wrong field, for example the name
     * into type.
     */
    protected StoryDetailPackageInfoEntity(Parcel in) {
        this.id = in.readInt();
        this.type = in.readString();
        this.head = in.readString();
        this.ornament = in.readString();
        this.name = in.readString();
        this.introduction = in.readString();
        this.price = in.readString();
        this.title = in.readString();
        // A story list written as null comes back null, and an empty one comes back empty, so
        // callers still have to check for null.
        this.story = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeString(this.head);
        dest.writeString(this.ornament);
        dest.writeString(this.name);
        dest.writeString(this.introduction);
        dest.writeString(this.price);
        dest.writeString(this.title);
        dest.writeStringList(this.story);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StoryDetailPackageInfoEntity> CREATOR = new Creator<StoryDetailPackageInfoEntity>() {
        @Override
        public StoryDetailPackageInfoEntity createFromParcel(Parcel source) {
            return new StoryDetailPackageInfoEntity(source);
        }

        @Override
        public StoryDetailPackageInfoEntity[] newArray(int size) {
            return new StoryDetailPackageInfoEntity[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StoryDetailPackageInfoEntity that = (StoryDetailPackageInfoEntity) o;
        // Compares all nine fields, with the story lists compared element by element in order; two
        // products with the same id but different prices are not equal.
        return id == that.id &&
                Objects.equals(type, that.type) &&
                Objects.equals(head, that.head) &&
                Objects.equals(ornament, that.ornament) &&
                Objects.equals(name, that.name) &&
                Objects.equals(introduction, that.introduction) &&
                Objects.equals(price, that.price) &&
                Objects.equals(title, that.title) &&
                Objects.equals(story, that.story);
    }

    @Override
    public int hashCode() {
        // Uses id, type, name and price, which equals also compares, so equal products share a
        // hash. Two products that differ only in title or story collide, which the contract
        // allows.
        return Objects.hash(id, type, name, price);
    }
}
