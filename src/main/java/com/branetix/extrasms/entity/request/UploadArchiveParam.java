/*
 * Builds a request that saves a story's progress from a story id, a status and the node choices;
 * each setter returns this so calls can be chained.
 */
package com.branetix.extrasms.entity.request;

import com.google.gson.annotations.SerializedName;

import io.galvafen.utils.util.gson.Gsons;

import java.util.HashMap;

public class UploadArchiveParam {
    @SerializedName("story_id")
    private int storyId;
    private String status;
    @SerializedName("node_list")
    private String nodeList;//json

    /**
     * The map is stored as JSON text, so node_list goes out as a string holding JSON rather than a
     * nested object, the same form ArchiveEntity.getChoiceMap parses back; no getter exposes it.
     */
    public UploadArchiveParam setNodeMap(HashMap<String, Integer> nodeMap) {
        nodeList = Gsons.toJson(nodeMap);
        return this;
    }

    public int getStoryId() {
        return storyId;
    }

    public UploadArchiveParam setStoryId(int storyId) {
        this.storyId = storyId;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public UploadArchiveParam setStatus(String status) {
        this.status = status;
        return this;
    }
}
