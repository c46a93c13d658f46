/*
 * Carries the fields of a third-party or guest registration request, mapped to JSON by Gson. Three
 * fields take snake_case keys through @SerializedName, while nickname and type keep their Java
 * names as keys. Only uniqueId and type can be read back; the other three have setters only.
 */
package com.branetix.base.oauth;

import com.google.gson.annotations.SerializedName;

/**
 * Body of auth/oauth: the third-party account (type "qq", "wechat" or "weibo", its user id, name
 * and avatar) and this device's guest id. An instance with no type is a guest, or a failed or
 * cancelled third-party login.
 */
public class OAuthRegisterParam {
    private String nickname;
    /**
     * The annotation fixes the key as avatar_url, so renaming the Java field leaves the JSON
     * unchanged.
     */
    @SerializedName("avatar_url")
    private String avatarUrl;
    @SerializedName("unique_id")
    private String uniqueId;
    private String type;
    @SerializedName("device_unique_id")
    private String deviceUniqueId;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDeviceUniqueId(String deviceUniqueId) {
        this.deviceUniqueId = deviceUniqueId;
    }
}
