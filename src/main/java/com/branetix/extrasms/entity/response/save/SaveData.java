/*
 * Captures progress in one story: the story id, two lists of saved chat entries and the time of
 * the save. saveChatData and saveOfflineChatData refill the lists in place. When this is read back
 * with the save Gson, each list element goes through the type-based deserializer and comes back as
 * a UserChoiceSaveData or a ChatSave.
 */
package com.branetix.extrasms.entity.response.save;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Function 存档数据模型
 */
public class SaveData {

    @SerializedName("story_id")
    private int storyId;

    @SerializedName("chat_data")
    private List<BaseSaveData> chatData;

    @SerializedName("offline_chat_data")
    private List<BaseSaveData> offlineChatData;

    /**
     * 存档时间
     */
    @SerializedName("save_time")
    private long saveTime;

    /**
     * Gson uses this no-arg constructor, so lists missing from the JSON stay empty and a missing
     * save_time keeps the time this object was created.
     */
    public SaveData() {
        if (chatData == null) {
            chatData = new ArrayList<>();
        }
        if (offlineChatData == null) {
            offlineChatData = new ArrayList<>();
        }
        saveTime = System.currentTimeMillis();
    }

    /**
     * A null argument is ignored and the old entries stay; otherwise the old entries are cleared
     * and the given ones copied in, and the same list object is kept.
     */
    public void saveChatData(List<BaseSaveData> baseSaveDataList) {
        if (baseSaveDataList == null) {
            return;
        }
        chatData.clear();
        chatData.addAll(baseSaveDataList);
    }

    public void saveOfflineChatData(List<BaseSaveData> baseScriptList) {
        if (baseScriptList == null) {
            return;
        }
        offlineChatData.clear();
        offlineChatData.addAll(baseScriptList);
    }

    public int getStoryId() {
        return storyId;
    }

    public void setStoryId(int storyId) {
        this.storyId = storyId;
    }

    public List<BaseSaveData> getChatData() {
        return chatData;
    }

    public void setChatData(List<BaseSaveData> chatData) {
        this.chatData = chatData;
    }

    public List<BaseSaveData> getOfflineChatData() {
        return offlineChatData;
    }

    public void setOfflineChatData(List<BaseSaveData> offlineChatData) {
        this.offlineChatData = offlineChatData;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public SaveData setSaveTime(long saveTime) {
        this.saveTime = saveTime;
        return this;
    }

    @Override public String toString() {
        return "SaveData{" +
                "storyId=" + storyId +
                ", chatData=" + chatData +
                ", offlineChatData=" + offlineChatData +
                ", saveTime=" + saveTime +
                '}';
    }
}
