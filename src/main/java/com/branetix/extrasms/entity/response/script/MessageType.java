/*
 * Names the kinds of script message, tying each to the JSON tag that names it, the entity class
 * the script deserializer builds for it, and a number. For every constant the @SerializedName
 * value equals TAG, so Gson's enum form and the deserializer's tag lookup agree.
 */
package com.branetix.extrasms.entity.response.script;

import com.google.gson.annotations.SerializedName;
import com.branetix.extrasms.entity.response.script.choice.ChoiceMessageEntity;
import com.branetix.extrasms.entity.response.script.end.EndMessageEntity;
import com.branetix.extrasms.entity.response.script.role.RolePhotoMessageEntity;
import com.branetix.extrasms.entity.response.script.role.RoleTextMessageEntity;
import com.branetix.extrasms.entity.response.script.system.SystemActivityMessageEntity;
import com.branetix.extrasms.entity.response.script.system.SystemTipMessageEntity;
import com.branetix.extrasms.entity.response.script.user.UserTextMessageEntity;

public enum MessageType {

    @SerializedName("miko_text")
    ROLE_TEXT(RoleTextMessageEntity.class,"miko_text",0),
    @SerializedName("miko_photo")
    ROLE_PHOTO(RolePhotoMessageEntity.class,"miko_photo",1),
    @SerializedName("user_text")
    USER_TEXT(UserTextMessageEntity.class,"user_text",2),
    @SerializedName("choice_text")
    CHOICE_TEXT(ChoiceMessageEntity.class, "choice_text",3),
    @SerializedName("system_timeline")
    SYSTEM_TIMELINE(SystemActivityMessageEntity.class, "system_timeline",4),
    @SerializedName("system_time_tips")
    SYSTEM_TIME_TIPS(SystemTipMessageEntity.class, "system_time_tips",5),
    @SerializedName("system_status_tips")
    SYSTEM_STATUS_TIPS(SystemTipMessageEntity.class, "system_status_tips",6),
    /**
     * GAME_HE and GAME_BE share EndMessageEntity and differ only by tag and number.
     */
    @SerializedName("game_he")
    GAME_HE(EndMessageEntity.class, "game_he",7),
    @SerializedName("game_be")
    GAME_BE(EndMessageEntity.class, "game_be",8),
    /**
     * The numbers skip 9 and 10, so TAG_NUMBER is not a dense index and differs from ordinal from
     * this constant on.
     */
    @SerializedName("text")
    EMBEDDED_ROLE_TEXT(RoleTextMessageEntity.class,"text",11),
    @SerializedName("photo")
    EMBEDDED_ROLE_PHOTO(RolePhotoMessageEntity.class,"photo",12);

    /**
     * getMessageClassFromJsonString reads this to choose the subclass for a script message.
     */
    public final Class<? extends BaseScriptMessage> MESSAGE_CLASS;
    public final String TAG;
    public final int TAG_NUMBER;

    MessageType(Class<? extends BaseScriptMessage> messageClass, String tag, int number) {
        MESSAGE_CLASS = messageClass;
        TAG = tag;
        TAG_NUMBER = number;
    }

}
