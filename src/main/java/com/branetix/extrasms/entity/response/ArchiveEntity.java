/*
 * Maps a saved story archive whose node choices arrive as JSON text under node_list. getChoiceMap
 * turns that text into a map from node key to option on first use and keeps the result. Because of
 * this, toString shows the map only after getChoiceMap has run, and shows null before that.
 */
package com.branetix.extrasms.entity.response;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import io.galvafen.utils.util.gson.Gsons;

import java.util.HashMap;

public class ArchiveEntity {
    @SerializedName("id")
    private int id;
    @SerializedName("status")
    private String status;
    @SerializedName("story_title")
    private String storyTitle;
    @SerializedName("story_id")
    private int storyId;
    @SerializedName("node_list")
    private String nodeListString;
    private HashMap<String, Integer> choiceMap;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStoryTitle() {
        return storyTitle;
    }

    public void setStoryTitle(String storyTitle) {
        this.storyTitle = storyTitle;
    }

    public int getStoryId() {
        return storyId;
    }

    public void setStoryId(int storyId) {
        this.storyId = storyId;
    }

    /**
     * Parses only while the cache is null, so a later setNodeListString does not change a map that
     * was already built; the returned map is the cached instance itself, not a copy.
     */
    public HashMap<String, Integer> getChoiceMap() {
        if (choiceMap == null) {
            choiceMap = Gsons.fromJson(nodeListString, new TypeToken<HashMap<String, Integer>>() {
            }.getType());
        }
        return choiceMap;
    }

    public String getNodeListString() {
        return nodeListString;
    }

    public void setNodeListString(String nodeListString) {
        this.nodeListString = nodeListString;
    }

    @Override
    public String toString() {
        return "ArchiveEntity{" +
                "id=" + id +
                ", status='" + status + '\'' +
                ", storyTitle='" + storyTitle + '\'' +
                ", storyId=" + storyId +
                ", choiceMap=" + choiceMap +
                '}';
    }
}
