/*
 * Holds a channel's version and ad switch as parsed from JSON.
 */
package com.branetix.extrasms.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * Settings of one distribution channel: the version it runs and whether ads are switched on
 * (ad_switch 1).
 */
public class ChannelInfoEntity {
    /**
     * An Integer, so a missing version stays null, while adSwitch, an int, falls back to 0.
     */
    private Integer version;
    @SerializedName("ad_switch")
    private int adSwitch;

    public Integer getVersion() {
        return version;
    }

    public int getAdSwitch() {
        return adSwitch;
    }
}
