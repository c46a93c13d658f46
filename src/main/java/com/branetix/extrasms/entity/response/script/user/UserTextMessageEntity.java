/*
 * A locally built reply message. Unlike the parsed nodes, it gets its type in the constructor and
 * its option index and photo through setters.
 */
package com.branetix.extrasms.entity.response.script.user;

import com.branetix.extrasms.entity.response.script.BaseScriptMessage;
import com.branetix.extrasms.entity.response.script.MessageType;

/**
 * The player's reply, built from the chosen option of a choice: the option's index, and the
 * photo shown with the choice if it had one.
 */
public class UserTextMessageEntity extends BaseScriptMessage {
    /**
     * The chosen option's position; being an int, it is 0 until setOptionId is called.
     */
    private int optionId;
    private String photoId;

    /**
     * Its builders (the chat's choice, the save's reader) set no type, so the reply carries its own.
     */
    public UserTextMessageEntity() {
        setType(MessageType.USER_TEXT);
    }

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }
}
