/*
 * Holds one gift record that Gson builds from JSON, with @SerializedName mapping snake_case keys
 * such as android_introduction and origin_price onto the fields. The same object can cross Android
 * component boundaries as a Parcelable: writeToParcel flattens it, and CREATOR rebuilds it through
 * the Parcel constructor. It also implements Java Serializable. Two nested PriceEntity values
 * travel as nested parcelables beside the plain int price. equals and hashCode cover the same
 * thirteen fields, so two gifts compare and hash by value.
 */
package com.branetix.extrasms.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class GiftEntity implements Parcelable, Serializable {

    private int id;
    private String name;                      // 名称
    private String image;                     // 图片
    /**
     * Gson fills this field only from the key android_introduction, so a JSON key named plainly
     * introduction is ignored.
     */
    @SerializedName("android_introduction")
    private String introduction;              // 简介
    private String note;                      // 介绍
    /**
     * Kept as the raw String from the JSON, not as a boolean; nothing in this class parses it.
     */
    @SerializedName("is_discount_price")
    private String isDiscountPrice;
    @SerializedName("created_at")
    private String createdAt;                   // 创建时间
    @SerializedName("updated_at")
    private String updatedAt;                   // 更新时间
    @SerializedName("deleted_at")
    private String deletedAt;                   // 删除时间
    private String url;                       // 地址
    /**
     * A plain int, separate from the two PriceEntity objects below; a missing key leaves it at 0.
     */
    @SerializedName("price")
    private int price;
    @SerializedName("discount_price")
    private PriceEntity discountPrice;
    @SerializedName("origin_price")
    private PriceEntity originPrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getIsDiscountPrice() {
        return isDiscountPrice;
    }

    public void setIsDiscountPrice(String isDiscountPrice) {
        this.isDiscountPrice = isDiscountPrice;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    /**
     * Unlike the other setters this one returns this, so a call can be chained, e.g.
     * gift.setDeletedAt(s).getName().
     */
    public GiftEntity setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public PriceEntity getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(PriceEntity discountPrice) {
        this.discountPrice = discountPrice;
    }

    public PriceEntity getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(PriceEntity originPrice) {
        this.originPrice = originPrice;
    }

    @Override
    public int describeContents() {
        // Zero declares that none of the written values are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.introduction);
        dest.writeString(this.note);
        dest.writeString(this.isDiscountPrice);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        dest.writeString(this.deletedAt);
        dest.writeString(this.url);
        dest.writeInt(this.price);
        // writeParcelable stores the class name before the data, so a null price is allowed and
        // comes back as null.
        dest.writeParcelable(this.discountPrice, flags);
        dest.writeParcelable(this.originPrice, flags);
    }

    public GiftEntity() {
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them; any mismatch shifts
     * every value after it.
     */
    protected GiftEntity(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.image = in.readString();
        this.introduction = in.readString();
        this.note = in.readString();
        this.isDiscountPrice = in.readString();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.deletedAt = in.readString();
        this.url = in.readString();
        this.price = in.readInt();
        // PriceEntity's class loader lets readParcelable resolve the class name that
        // writeParcelable stored.
        this.discountPrice = in.readParcelable(PriceEntity.class.getClassLoader());
        this.originPrice = in.readParcelable(PriceEntity.class.getClassLoader());
    }

    /**
     * Android's Parcel code looks up this static field by the name CREATOR to rebuild GiftEntity
     * objects; newArray serves reads of typed arrays.
     */
    public static final Parcelable.Creator<GiftEntity> CREATOR = new Parcelable.Creator<GiftEntity>() {
        @Override
        public GiftEntity createFromParcel(Parcel source) {
            return new GiftEntity(source);
        }

        @Override
        public GiftEntity[] newArray(int size) {
            return new GiftEntity[size];
        }
    };

    @Override
    public String toString() {
        return "GiftEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", introduction='" + introduction + '\'' +
                ", note='" + note + '\'' +
                ", isDiscountPrice='" + isDiscountPrice + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", deletedAt='" + deletedAt + '\'' +
                ", url='" + url + '\'' +
                ", price=" + price +
                ", discountPrice=" + discountPrice +
                ", originPrice=" + originPrice +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass is never equal to a plain
        // GiftEntity.
        if (o == null || getClass() != o.getClass()) return false;
        GiftEntity giftEntity = (GiftEntity) o;
        // Objects.equals treats two nulls as equal, so two gifts whose unset fields are all null
        // still compare equal.
        return id == giftEntity.id &&
                price == giftEntity.price &&
                Objects.equals(name, giftEntity.name) &&
                Objects.equals(image, giftEntity.image) &&
                Objects.equals(introduction, giftEntity.introduction) &&
                Objects.equals(note, giftEntity.note) &&
                Objects.equals(isDiscountPrice, giftEntity.isDiscountPrice) &&
                Objects.equals(createdAt, giftEntity.createdAt) &&
                Objects.equals(updatedAt, giftEntity.updatedAt) &&
                Objects.equals(deletedAt, giftEntity.deletedAt) &&
                Objects.equals(url, giftEntity.url) &&
                Objects.equals(discountPrice, giftEntity.discountPrice) &&
                Objects.equals(originPrice, giftEntity.originPrice);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so two equal gifts always produce the
        // same hash.
        return Objects.hash(id, price, name, image, introduction, note, isDiscountPrice,
                createdAt, updatedAt, deletedAt, url, discountPrice, originPrice);
    }
}
