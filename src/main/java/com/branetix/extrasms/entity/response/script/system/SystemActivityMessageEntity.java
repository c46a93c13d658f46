/*
 * Adds the picture_no value to the common fields as a string; it is null when the key is absent.
 */
package com.branetix.extrasms.entity.response.script.system;

import com.branetix.extrasms.entity.response.script.BaseScriptMessage;
import com.google.gson.annotations.SerializedName;

/**
 * A timeline node (system_timeline): an NPC's activity, with the picture it unlocks if any.
 */
public class SystemActivityMessageEntity extends BaseScriptMessage {
    @SerializedName("picture_no")
    private String photoNumber;

    public String getPhotoNumber() {
        return photoNumber;
    }
}
