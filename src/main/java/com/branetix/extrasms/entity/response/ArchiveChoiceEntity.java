/*
 * Records one choice in a story: the message node id, sent as message_node_id, and the chosen
 * option number under option.
 */
package com.branetix.extrasms.entity.response;

import com.google.gson.annotations.SerializedName;

public class ArchiveChoiceEntity {
    @SerializedName("message_node_id")
    private String messageNodeId;
    private int option;

    public ArchiveChoiceEntity(String messageNodeId, int option) {
        this.messageNodeId = messageNodeId;
        this.option = option;
    }

    /**
     * Leaves messageNodeId null and option 0 until the setters or a JSON read fill them.
     */
    public ArchiveChoiceEntity() {
    }

    public String getMessageNodeId() {
        return messageNodeId;
    }

    public void setMessageNodeId(String messageNodeId) {
        this.messageNodeId = messageNodeId;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }
}
