/*
 * Gson fills the profile from the snake_case keys named in the annotations, and the object then
 * travels between components through a Parcel. Only hasDiary and newUser have setters, so every
 * other field stays as parsed. equals compares the server-filled fields but not those two flags.
 * hashCode uses a subset of the compared fields, which keeps the two methods consistent.
 */
package com.branetix.extrasms.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The signed-in user's profile (profile/index, my/profile), also the author of comments and pay
 * rank entries. hasDiary and newUser are copied in from the OAuth answer after login.
 */
public class ProfileEntity implements Parcelable {
    @SerializedName("avatar_url")
    private String avatarUrl;
    private String nickname;
    private String gender;
    private String age;
    private String signature;
    /**
     * "tourist" for a guest account.
     */
    @SerializedName("grant_type")
    private String grantType;
    /**
     * The server's own verdict on the membership; the start and end dates below stay as the
     * server's strings and are not parsed here.
     */
    @SerializedName("is_member_valid")
    private boolean membershipAvailable;
    @SerializedName("member_valid_start")
    private String subscriptionStartDate;
    @SerializedName("member_valid_end")
    private String subscriptionEndDate;
    @SerializedName("month_card_price")
    private String monthCardPrice;
    /**
     * An int, so it reads 0 when the key is absent.
     */
    @SerializedName("month_card_id")
    private int monthCardId;
    @SerializedName("has_bind_phone")
    private boolean hasBindPhone;
    @SerializedName("has_diary")
    private boolean hasDiary;
    /**
     * The key is spelled as the server spells it.
     */
    @SerializedName("is_new_uesr")
    private boolean newUser;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getSignature() {
        return signature;
    }

    public String getGrantType() {
        return grantType;
    }

    public boolean isMembershipAvailable() {
        return membershipAvailable;
    }

    public String getSubscriptionStartDate() {
        return subscriptionStartDate;
    }

    public String getSubscriptionEndDate() {
        return subscriptionEndDate;
    }

    public String getMonthCardPrice() {
        return monthCardPrice;
    }

    public int getMonthCardId() {
        return monthCardId;
    }

    public boolean isHasBindPhone() {
        return hasBindPhone;
    }

    public boolean isHasDiary() {
        return hasDiary;
    }

    public void setHasDiary(boolean hasDiary) {
        this.hasDiary = hasDiary;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public ProfileEntity() {
    }

    /**
     * Reads in the order writeToParcel writes: six strings, the membership byte, two date strings,
     * the price string, the card id int, then three flag bytes. A change to either method must be
     * mirrored in the other.
     */
    protected ProfileEntity(Parcel in) {
        this.avatarUrl = in.readString();
        this.nickname = in.readString();
        this.gender = in.readString();
        this.age = in.readString();
        this.signature = in.readString();
        this.grantType = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        this.membershipAvailable = in.readByte() != 0;
        this.subscriptionStartDate = in.readString();
        this.subscriptionEndDate = in.readString();
        this.monthCardPrice = in.readString();
        this.monthCardId = in.readInt();
        this.hasBindPhone = in.readByte() != 0;
        this.hasDiary = in.readByte() != 0;
        this.newUser = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatarUrl);
        dest.writeString(this.nickname);
        dest.writeString(this.gender);
        dest.writeString(this.age);
        dest.writeString(this.signature);
        dest.writeString(this.grantType);
        // true becomes 1 and false becomes 0, which the != 0 test in the reading constructor turns
        // back into booleans.
        dest.writeByte(this.membershipAvailable ? (byte) 1 : (byte) 0);
        dest.writeString(this.subscriptionStartDate);
        dest.writeString(this.subscriptionEndDate);
        dest.writeString(this.monthCardPrice);
        dest.writeInt(this.monthCardId);
        dest.writeByte(this.hasBindPhone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasDiary ? (byte) 1 : (byte) 0);
        dest.writeByte(this.newUser ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProfileEntity> CREATOR = new Creator<ProfileEntity>() {
        @Override
        public ProfileEntity createFromParcel(Parcel source) {
            return new ProfileEntity(source);
        }

        @Override
        public ProfileEntity[] newArray(int size) {
            return new ProfileEntity[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProfileEntity that = (ProfileEntity) o;
        // Compares the eleven server-filled fields and leaves out hasDiary and newUser. For
        // example, two profiles that match except that one has hasDiary set to true are equal, so
        // copying the OAuth flags in does not change equality.
        return membershipAvailable == that.membershipAvailable &&
                monthCardId == that.monthCardId &&
                hasBindPhone == that.hasBindPhone &&
                Objects.equals(avatarUrl, that.avatarUrl) &&
                Objects.equals(nickname, that.nickname) &&
                Objects.equals(gender, that.gender) &&
                Objects.equals(age, that.age) &&
                Objects.equals(signature, that.signature) &&
                Objects.equals(grantType, that.grantType) &&
                Objects.equals(subscriptionStartDate, that.subscriptionStartDate) &&
                Objects.equals(subscriptionEndDate, that.subscriptionEndDate) &&
                Objects.equals(monthCardPrice, that.monthCardPrice);
    }

    @Override
    public int hashCode() {
        // Hashes only the six leading string fields. Each of them is also compared in equals, so
        // equal profiles always get equal hashes, while profiles that differ only in the
        // membership or card fields share a hash.
        return Objects.hash(avatarUrl, nickname, gender, age, signature, grantType);
    }
}
