/*
 * Defines one script message by its node id, next node id, text per language, display time and
 * type, and BaseScriptMessage implements it.
 */
package com.branetix.extrasms.entity.response.script;

import android.support.annotation.NonNull;

public interface IMessage {

    String getMessageNodeId();

    void setMessageNodeId(@NonNull String nodeId);

    String getNextMessageNodeId();

    void setNextMessageNodeId(@NonNull String nextMessageNodeId);

    String getContent(Language language);

    void setContent(Language language, @NonNull String value);

    /**
     * 显示时间
     */
    long getDisplayTime();

    void setDisplayTime(long displayTime);

    MessageType getType();

}
