/*
 * Adds a mutable typing time to the common message fields, so a caller can store a time on the
 * message after it is parsed.
 */
package com.branetix.extrasms.entity.response.script.role;

import com.branetix.extrasms.entity.response.script.BaseScriptMessage;

/**
 * A text sent by an NPC. inputTime is the local typing time in milliseconds; 0 means it is
 * computed from the text.
 */
public class RoleTextMessageEntity extends BaseScriptMessage {
    private long inputTime;

    public long getInputTime() {
        return inputTime;
    }

    public void setInputTime(long inputTime) {
        this.inputTime = inputTime;
    }
}
