/*
 * Defines one saved chat entry as getter and setter pairs for node id, display time, message type
 * and language, and BaseSaveData implements it.
 */
package com.branetix.extrasms.entity.response.save;

import android.support.annotation.NonNull;

import com.branetix.extrasms.entity.response.script.Language;
import com.branetix.extrasms.entity.response.script.MessageType;

public interface ISaveData {

    String getMessageNodeId();

    void setMessageNodeId(@NonNull String nodeId);

    void setDisplayTime(long displayTime);

    long getDisplayTime();

    MessageType getType();

    void setType(MessageType value);

    Language getLanguage();

    void setLanguage(Language value);

}
