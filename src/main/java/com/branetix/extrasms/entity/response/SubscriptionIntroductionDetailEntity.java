/*
 * Holds one user's membership state (avatar, nickname, validity flag and period) together with a
 * subscription offer (id, price, name, type), parsed from JSON by Gson using the @SerializedName
 * keys. The class implements both Parcelable and Serializable; every field is a String, boolean or
 * int, so both mechanisms can carry it. writeToParcel and the protected Parcel constructor must
 * handle the fields in the same order for CREATOR to rebuild an equal set of values.
 */
package com.branetix.extrasms.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The detail of Subscription Introduction
 */
public class SubscriptionIntroductionDetailEntity implements Parcelable, Serializable {

    /**
     * avatar_url : user_icon
     * nickname : nickname
     * is_member_valid : false
     * member_valid_start : start
     * member_valid_end : end
     * id : 1
     * price : 1
     * name : name
     * type : type
     */
    /**
     * user's avatar url
     */
    @SerializedName("avatar_url")
    private String avatarUrl;

    /**
     * users nickname
     */
    @SerializedName("nickname")
    private String nickname;

    /**
     * valid usr or not
     */
    @SerializedName("is_member_valid")
    private boolean isMemberValid;


    /**
     * user's member start time
     */
    @SerializedName("member_valid_start")
    private String memberValidStart;


    /**
     * user's member end time
     */
    @SerializedName("member_valid_end")
    private String memberValidEnd;

    /**
     * the id of method of payment  for subscription
     */
    @SerializedName("id")
    private int id;


    /**
     * the display money  price denote to
     */
    @SerializedName("price")
    private String price;


    /**
     * the user's member
     */
    @SerializedName("name")
    private String name;


    /**
     * the user's member type
     */
    @SerializedName("type")
    private String type;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * The getter is named isIsMemberValid, so code or tools that expect isMemberValid will not
     * find it. The primitive defaults to false when "is_member_valid" is missing.
     */
    public boolean isIsMemberValid() {
        return isMemberValid;
    }

    public void setIsMemberValid(boolean isMemberValid) {
        this.isMemberValid = isMemberValid;
    }

    public String getMemberValidStart() {
        return memberValidStart;
    }

    public void setMemberValidStart(String memberValidStart) {
        this.memberValidStart = memberValidStart;
    }

    public String getMemberValidEnd() {
        return memberValidEnd;
    }

    public void setMemberValidEnd(String memberValidEnd) {
        this.memberValidEnd = memberValidEnd;
    }

    /**
     * id is a primitive int, so an absent "id" reads as 0.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Lets Gson and callers create an empty instance before filling it through the setters.
     */
    public SubscriptionIntroductionDetailEntity() {

    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order written here must match the read order in the Parcel constructor
        // exactly.
        dest.writeString(this.avatarUrl);
        dest.writeString(this.nickname);
        // Parcel has no direct boolean write here, so the flag travels as byte 1 or 0, and the
        // constructor reads any nonzero byte as true.
        dest.writeByte(this.isMemberValid ? (byte) 1 : (byte) 0);
        dest.writeString(this.memberValidStart);
        dest.writeString(this.memberValidEnd);
        dest.writeInt(this.id);
        dest.writeString(this.price);
        dest.writeString(this.name);
        dest.writeString(this.type);
    }

    /**
     * Reads back positionally in the same order writeToParcel used.
     */
    protected SubscriptionIntroductionDetailEntity(Parcel in) {
        this.avatarUrl = in.readString();
        this.nickname = in.readString();
        this.isMemberValid = in.readByte() != 0;
        this.memberValidStart = in.readString();
        this.memberValidEnd = in.readString();
        this.id = in.readInt();
        this.price = in.readString();
        this.name = in.readString();
        this.type = in.readString();
    }

    /**
     * Android locates this factory through its public static CREATOR name when unparceling.
     */
    public static final Creator<SubscriptionIntroductionDetailEntity> CREATOR = new Creator<SubscriptionIntroductionDetailEntity>() {
        @Override
        public SubscriptionIntroductionDetailEntity createFromParcel(Parcel source) {
            return new SubscriptionIntroductionDetailEntity(source);
        }

        @Override
        public SubscriptionIntroductionDetailEntity[] newArray(int size) {
            return new SubscriptionIntroductionDetailEntity[size];
        }
    };

    @Override
    public String toString() {
        // Includes every field, including the raw validity flag and the membership start and end
        // times.
        return "SubscriptionIntroductionDetailEntity{" +
                "avatarUrl='" + avatarUrl + '\'' +
                ", nickname='" + nickname + '\'' +
                ", isMemberValid=" + isMemberValid +
                ", memberValidStart='" + memberValidStart + '\'' +
                ", memberValidEnd='" + memberValidEnd + '\'' +
                ", id=" + id +
                ", price='" + price + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
