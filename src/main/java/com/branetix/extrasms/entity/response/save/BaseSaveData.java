/*
 * Holds the common state of one saved chat entry: its node id, when it was shown, its language and
 * its message type, which Gson writes out and reads back. Subclasses add their own fields, and the
 * "type" key lets the save deserializer choose which subclass to build.
 */
package com.branetix.extrasms.entity.response.save;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.branetix.extrasms.entity.response.script.Language;
import com.branetix.extrasms.entity.response.script.MessageType;

public abstract class BaseSaveData implements ISaveData {

    private String messageNodeId;
    /**
     * Set to -1 in the constructor, which Gson also uses, so it stays -1 after a read unless the
     * JSON carries a displayTime key.
     */
    private long   displayTime;
    private Language language;

    /**
     * Written under "type" as the constant's serialized name, such as "user_text"; the save
     * deserializer reads it back to pick UserChoiceSaveData or ChatSave.
     */
    @SerializedName("type")
    private MessageType messageType;

    public BaseSaveData() {
        this.displayTime = -1;
    }

    @Override public String getMessageNodeId() {
        return messageNodeId;
    }

    @Override public void setMessageNodeId(@NonNull String messageNodeId) {
        this.messageNodeId = messageNodeId;
    }

    @Override public void setDisplayTime(long displayTime) {
        this.displayTime = displayTime;
    }

    @Override public long getDisplayTime() {
        return displayTime;
    }

    @Override public MessageType getType() {
        return messageType;
    }

    @Override public void setType(MessageType value) {
        messageType = value;
    }

    @Override public Language getLanguage() {
        return language;
    }

    @Override public void setLanguage(Language value) {
        language = value;
    }

    @Override public String toString() {
        return "BaseSaveData{" +
                "messageNodeId='" + messageNodeId + '\'' +
                ", displayTime=" + displayTime +
                ", language=" + language +
                ", messageType=" + messageType +
                '}';
    }
}
