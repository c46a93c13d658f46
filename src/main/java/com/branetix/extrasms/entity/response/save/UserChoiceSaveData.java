/*
 * Records the player's choice: which option was picked and which node follows it. It is stored as
 * a USER_TEXT entry, so the save deserializer rebuilds it as this class.
 */
package com.branetix.extrasms.entity.response.save;

import com.google.gson.annotations.SerializedName;
import com.branetix.extrasms.entity.response.script.MessageType;

public class UserChoiceSaveData extends BaseSaveData {

    @SerializedName("option_index")
    private int optionIndex;

    @SerializedName("nextid")
    private String nextMessageNodeId;

    /**
     * optionIndex starts at -1 and keeps that value after a Gson read whose JSON has no
     * option_index key.
     */
    public UserChoiceSaveData() {
        super();
        setType(MessageType.USER_TEXT);
        optionIndex = -1;
    }

    public int getOptionIndex() {
        return optionIndex;
    }

    public void setOptionIndex(int optionIndex) {
        this.optionIndex = optionIndex;
    }

    public String getNextMessageNodeId() {
        return nextMessageNodeId;
    }

    public void setNextMessageNodeId(String nextMessageNodeId) {
        this.nextMessageNodeId = nextMessageNodeId;
    }

    @Override public String toString() {
        return "UserChoiceSaveData{" +
                "optionIndex=" + optionIndex +
                ", nextMessageNodeId='" + nextMessageNodeId + '\'' +
                '}';
    }
}
