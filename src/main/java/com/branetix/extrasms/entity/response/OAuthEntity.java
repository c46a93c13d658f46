/*
 * Carries the account record returned at sign-in, which Gson builds from JSON: a unique id, an API
 * token, timestamps, a grant type and a set of profile fields. Most profile fields, such as
 * nickname, phone and birthday, are typed Object, so Gson stores whatever JSON shape arrives. By
 * default a string becomes a String, a number becomes a Double and a JSON object becomes a map.
 * Every setter returns this, so a caller can chain them. Unlike the other entities here, this
 * class is neither Parcelable nor Serializable.
 */
package com.branetix.extrasms.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * 用户认证model类
 */
public class OAuthEntity {

    @SerializedName("unique_id")
    private String uniqueId;
    @SerializedName("api_token")
    private String apiToken;
    @SerializedName("last_log_time")
    private String lastLogTime;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("id")
    private int id;
    @SerializedName("grant_type")
    private String grantType;
    /**
     * From here on, most fields are Object and accept any JSON value, so code that reads one must
     * check its runtime type or call toString before using it.
     */
    @SerializedName("avatar_url")
    private Object avatarUrl;
    @SerializedName("nickname")
    private Object nickname;
    @SerializedName("account")
    private Object account;
    @SerializedName("password")
    private Object password;
    @SerializedName("gender")
    private Object gender;
    @SerializedName("age")
    private Object age;
    @SerializedName("location")
    private Object location;
    @SerializedName("area_code")
    private Object areaCode;
    @SerializedName("phone")
    private Object phone;
    @SerializedName("signature")
    private Object signature;
    /**
     * Stored as an int rather than a boolean; this class does not interpret its values, and a
     * missing key leaves it at 0.
     */
    @SerializedName("frozen")
    private int frozen;
    @SerializedName("birthday")
    private Object birthday;
    @SerializedName("remember_token")
    private Object rememberToken;
    @SerializedName("deleted_at")
    private Object deletedAt;
    /**
     * When its key is absent from the JSON, each boolean field keeps the default value false.
     */
    @SerializedName("has_diary")
    private boolean hasDiary;
    /**
     * Gson matches the key is_new_uesr literally, so this field is filled only when the response
     * uses exactly that spelling.
     */
    @SerializedName("is_new_uesr")
    private boolean isNewUser;

    public String getUniqueId() {
        return uniqueId;
    }

    public OAuthEntity setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
        return this;
    }

    public String getApiToken() {
        return apiToken;
    }

    public OAuthEntity setApiToken(String apiToken) {
        this.apiToken = apiToken;
        return this;
    }

    public String getLastLogTime() {
        return lastLogTime;
    }

    public OAuthEntity setLastLogTime(String lastLogTime) {
        this.lastLogTime = lastLogTime;
        return this;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public OAuthEntity setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public OAuthEntity setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public int getId() {
        return id;
    }

    public OAuthEntity setId(int id) {
        this.id = id;
        return this;
    }

    public String getGrantType() {
        return grantType;
    }

    public OAuthEntity setGrantType(String grantType) {
        this.grantType = grantType;
        return this;
    }

    public Object getAvatarUrl() {
        return avatarUrl;
    }

    public OAuthEntity setAvatarUrl(Object avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public Object getNickname() {
        return nickname;
    }

    public OAuthEntity setNickname(Object nickname) {
        this.nickname = nickname;
        return this;
    }

    public Object getAccount() {
        return account;
    }

    public OAuthEntity setAccount(Object account) {
        this.account = account;
        return this;
    }

    public Object getPassword() {
        return password;
    }

    public OAuthEntity setPassword(Object password) {
        this.password = password;
        return this;
    }

    public Object getGender() {
        return gender;
    }

    public OAuthEntity setGender(Object gender) {
        this.gender = gender;
        return this;
    }

    public Object getAge() {
        return age;
    }

    public OAuthEntity setAge(Object age) {
        this.age = age;
        return this;
    }

    public Object getLocation() {
        return location;
    }

    public OAuthEntity setLocation(Object location) {
        this.location = location;
        return this;
    }

    public Object getAreaCode() {
        return areaCode;
    }

    public OAuthEntity setAreaCode(Object areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public Object getPhone() {
        return phone;
    }

    public OAuthEntity setPhone(Object phone) {
        this.phone = phone;
        return this;
    }

    public Object getSignature() {
        return signature;
    }

    public OAuthEntity setSignature(Object signature) {
        this.signature = signature;
        return this;
    }

    public int getFrozen() {
        return frozen;
    }

    public OAuthEntity setFrozen(int frozen) {
        this.frozen = frozen;
        return this;
    }

    public Object getBirthday() {
        return birthday;
    }

    public OAuthEntity setBirthday(Object birthday) {
        this.birthday = birthday;
        return this;
    }

    public Object getRememberToken() {
        return rememberToken;
    }

    public OAuthEntity setRememberToken(Object rememberToken) {
        this.rememberToken = rememberToken;
        return this;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public OAuthEntity setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
        return this;
    }

    public boolean isHasDiary() {
        return hasDiary;
    }

    public OAuthEntity setHasDiary(boolean hasDiary) {
        this.hasDiary = hasDiary;
        return this;
    }

    /**
     * Gson reads and writes the field itself through reflection, so this getter and setNewUser
     * play no part in JSON decoding.
     */
    public boolean isNewUser() {
        return isNewUser;
    }

    /**
     * The field can be assigned without this. because the parameter is named newUser, so nothing
     * shadows the field.
     */
    public OAuthEntity setNewUser(boolean newUser) {
        isNewUser = newUser;
        return this;
    }

    @Override
    public String toString() {
        // Object fields are printed through their own toString, so a null prints as null and a
        // number that Gson decoded as a Double prints with a decimal, e.g. 18.0.
        return "OAuthEntity{" +
                "uniqueId='" + uniqueId + '\'' +
                ", apiToken='" + apiToken + '\'' +
                ", lastLogTime='" + lastLogTime + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", id=" + id +
                ", grantType='" + grantType + '\'' +
                ", avatarUrl=" + avatarUrl +
                ", nickname=" + nickname +
                ", account=" + account +
                ", password=" + password +
                ", gender=" + gender +
                ", age=" + age +
                ", location=" + location +
                ", areaCode=" + areaCode +
                ", phone=" + phone +
                ", signature=" + signature +
                ", frozen=" + frozen +
                ", birthday=" + birthday +
                ", rememberToken=" + rememberToken +
                ", deletedAt=" + deletedAt +
                ", hasDiary=" + hasDiary +
                ", isNewUser=" + isNewUser +
                '}';
    }
}
