/*
 * Holds the logged-in user's profile, membership state and server token, and can travel between
 * Android components as a Parcelable or through Java serialization. Gson fills it from JSON,
 * mapping the snake_case keys named in the SerializedName annotations, or a copy is made from a
 * ProfileEntity. Setters return this so calls can be chained. equals and hashCode compare every
 * field, and writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.branetix.extrasms.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.branetix.extrasms.entity.response.ProfileEntity;

import io.galvafen.utils.util.Strings;

import java.io.Serializable;
import java.util.Objects;

/**
 * 用户信息
 */
public class User implements Parcelable, Serializable {

    /**
     * token
     */
    private String serverToken;

    /**
     * 用户id
     */
    private int id;

    /**
     * 用户名
     */
    private String name;

    /**
     * 用户头像
     */
    private String avatar;

    /**
     * 性别
     */
    private String gender;

    /**
     * 年龄
     */
    private String age;

    /**
     * 简介
     */
    private String signature;

    /**
     * 账号类型
     */
    @SerializedName("grant_type")
    private String grantType;

    /**
     * 是否是付费会员
     */
    @SerializedName("is_member_valid")
    private boolean isMembershipAvailable;

    /**
     * 会员订阅开始时间
     */
    @SerializedName("member_valid_start")
    private String subscriptionStartDate;

    /**
     * 会员订阅结束时间
     */
    @SerializedName("member_valid_end")
    private String subscriptionEndDate;

    /**
     * 会员卡价格
     */
    @SerializedName("month_card_price")
    private String monthCardPrice;
    /**
     * 月卡类型
     */
    @SerializedName("month_card_id")
    private int monthCardId;

    /**
     * 是否绑定手机号
     */
    @SerializedName("has_bind_phone")
    private boolean hasBindPhone;

    /**
     * Lets callers build a User through the chained setters; every field starts at its Java
     * default.
     */
    public User() {
    }

    /**
     * Copies profile fields only: id and serverToken are not set here and stay 0 and null, so a
     * caller that needs them must set them afterwards, e.g. with setServerToken.
     */
    public User(ProfileEntity profile) {
        this.avatar = profile.getAvatarUrl();
        this.name = profile.getNickname();
        this.gender = profile.getGender();
        this.age = profile.getAge();
        this.signature = profile.getSignature();
        this.grantType = profile.getGrantType();
        this.isMembershipAvailable = profile.isMembershipAvailable();
        this.subscriptionStartDate = profile.getSubscriptionStartDate();
        this.subscriptionEndDate = profile.getSubscriptionEndDate();
        this.monthCardPrice = profile.getMonthCardPrice();
        this.monthCardId = profile.getMonthCardId();
        this.hasBindPhone = profile.isHasBindPhone();
    }

    public String getName() {
        return name;
    }

    /**
     * Returns this so setters can be chained, e.g. new User().setId(7).setName(name).
     */
    public User setName(String name) {
        this.name = name;
        return this;
    }

    public int getId() {
        return id;
    }

    public User setId(int id) {
        this.id = id;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public User setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getServerToken() {
        return serverToken;
    }

    /**
     * The token takes part in equals and hashCode, so two users that match in every other field
     * are unequal when their tokens differ.
     */
    public User setServerToken(String serverToken) {
        this.serverToken = serverToken;
        return this;
    }

    public String getGender() {
        return gender;
    }

    public User setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public String getAge() {
        return age;
    }

    public User setAge(String age) {
        this.age = age;
        return this;
    }

    public String getSignature() {
        return signature;
    }

    public User setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public String getGrantType() {
        return grantType;
    }

    public User setGrantType(String grantType) {
        this.grantType = grantType;
        return this;
    }

    public boolean isMembershipAvailable() {
        return isMembershipAvailable;
    }

    /**
     * Sets only the flag that isMembershipAvailable returns; checkMonthStatus looks at monthCardId
     * instead.
     */
    public User setMembershipAvailable(boolean membershipAvailable) {
        isMembershipAvailable = membershipAvailable;
        return this;
    }

    public String getSubscriptionStartDate() {
        return subscriptionStartDate;
    }

    public User setSubscriptionStartDate(String subscriptionStartDate) {
        this.subscriptionStartDate = subscriptionStartDate;
        return this;
    }

    public String getSubscriptionEndDate() {
        return subscriptionEndDate;
    }

    public User setSubscriptionEndDate(String subscriptionEndDate) {
        this.subscriptionEndDate = subscriptionEndDate;
        return this;
    }

    /**
     * Kept as the string given by JSON, the profile or the Parcel, with no numeric parsing.
     */
    public String getMonthCardPrice() {
        return monthCardPrice;
    }

    /**
     * True only when grantType matches the string "tourist".
     */
    public boolean isTourist() {
        return Strings.isEquals(grantType, "tourist");
    }

    /**
     * 0代表非会员
     */
    public int getMonthCardId() {
        return monthCardId;
    }

    public User setMonthCardId(int monthCardId) {
        this.monthCardId = monthCardId;
        return this;
    }

    /**
     * 判断是否是付费会员
     */
    public boolean checkMonthStatus() {
        // Any nonzero id, including a negative one, counts as a paid member; isMembershipAvailable
        // is not consulted.
        if (monthCardId == 0) {
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a plain User.
        if (o == null || getClass() != o.getClass()) return false;
        User user = (User) o;
        // All fourteen fields take part; Objects.equals treats two null strings as equal.
        return id == user.id &&
                isMembershipAvailable == user.isMembershipAvailable &&
                monthCardId == user.monthCardId &&
                hasBindPhone == user.hasBindPhone &&
                Objects.equals(serverToken, user.serverToken) &&
                Objects.equals(name, user.name) &&
                Objects.equals(avatar, user.avatar) &&
                Objects.equals(gender, user.gender) &&
                Objects.equals(age, user.age) &&
                Objects.equals(signature, user.signature) &&
                Objects.equals(grantType, user.grantType) &&
                Objects.equals(subscriptionStartDate, user.subscriptionStartDate) &&
                Objects.equals(subscriptionEndDate, user.subscriptionEndDate) &&
                Objects.equals(monthCardPrice, user.monthCardPrice);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal users get equal hash codes;
        // changing a field of a User held in a hash set or map changes its hash.
        return Objects.hash(serverToken, id, name, avatar, gender, age, signature, grantType, isMembershipAvailable, subscriptionStartDate, subscriptionEndDate, monthCardPrice, monthCardId, hasBindPhone);
    }

    @Override
    public String toString() {
        // Includes serverToken, so logging a User prints the token.
        return "User{" +
                "serverToken='" + serverToken + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender='" + gender + '\'' +
                ", age='" + age + '\'' +
                ", signature='" + signature + '\'' +
                ", grantType='" + grantType + '\'' +
                ", isMembershipAvailable=" + isMembershipAvailable +
                ", subscriptionStartDate='" + subscriptionStartDate + '\'' +
                ", subscriptionEndDate='" + subscriptionEndDate + '\'' +
                ", monthCardPrice='" + monthCardPrice + '\'' +
                ", monthCardId=" + monthCardId +
                ", hasBindPhone=" + hasBindPhone +
                '}';
    }

    public boolean isHasBindPhone() {
        return hasBindPhone;
    }

    public User setHasBindPhone(boolean hasBindPhone) {
        this.hasBindPhone = hasBindPhone;
        return this;
    }

    //    parcelable
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order defines the Parcel layout: the Parcel constructor reads in exactly this
        // order, so adding or moving a field means changing both.
        dest.writeString(this.serverToken);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.gender);
        dest.writeString(this.age);
        dest.writeString(this.signature);
        dest.writeString(this.grantType);
        // The boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isMembershipAvailable ? (byte) 1 : (byte) 0);
        dest.writeString(this.subscriptionStartDate);
        dest.writeString(this.subscriptionEndDate);
        dest.writeString(this.monthCardPrice);
        dest.writeInt(this.monthCardId);
        dest.writeByte(this.hasBindPhone ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in the order writeToParcel wrote them; a mismatch would shift every later value
     * into the wrong field.
     */
    protected User(Parcel in) {
        this.serverToken = in.readString();
        this.id = in.readInt();
        this.name = in.readString();
        this.avatar = in.readString();
        this.gender = in.readString();
        this.age = in.readString();
        this.signature = in.readString();
        this.grantType = in.readString();
        // Any nonzero byte reads as true, matching the 1 written for true.
        this.isMembershipAvailable = in.readByte() != 0;
        this.subscriptionStartDate = in.readString();
        this.subscriptionEndDate = in.readString();
        this.monthCardPrice = in.readString();
        this.monthCardId = in.readInt();
        this.hasBindPhone = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract so the platform can rebuild a User, or an array of them,
     * from a Parcel.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

}
