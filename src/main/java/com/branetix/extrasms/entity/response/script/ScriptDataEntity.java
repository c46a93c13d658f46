/*
 * Holds the whole script of one story as Gson reads it: message nodes in a map keyed by string, a
 * day index map, NPC data and fields for extra packages. When it is read with the script Gson from
 * Deserializer, each value in story_data is built as the subclass its "type" names.
 */
package com.branetix.extrasms.entity.response.script;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

/**
 * Function 剧本数据类
 */
public class ScriptDataEntity {


    @SerializedName("storyid")
    private int storyID;
    /**
     * An entry whose type matches no tag is stored as a null value under its key.
     */
    @SerializedName("story_data")
    private HashMap<String,BaseScriptMessage> storyData;
    @SerializedName("days_index")
    private HashMap<String,String> dayIndex;
    @SerializedName("npc_datas")
    private List<NPCItemEntity> npcItemEntityList;
    @SerializedName("shopping_sentence")
    private String shoppingSentence;
    @SerializedName("next_id")
    private int nextId;
    /**
     * Boxed Boolean, so it is null when is_extra is absent, unlike the int fields, which read as
     * 0.
     */
    @SerializedName("is_extra")
    private Boolean isExtra;
    @SerializedName("extra_package_id")
    private int extraPackageId;
    /**
     * Boxed like isExtra, so a missing extra_id gives null rather than 0.
     */
    @SerializedName("extra_id")
    private Integer extraId;

    /**
     * Has no SerializedName, so its JSON key is the field name "version".
     */
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getStoryID() {
        return storyID;
    }

    public void setStoryID(int storyID) {
        this.storyID = storyID;
    }

    public HashMap<String, BaseScriptMessage> getStoryData() {
        return storyData;
    }

    public void setStoryData(HashMap<String, BaseScriptMessage> storyData) {
        this.storyData = storyData;
    }

    public HashMap<String, String> getDayIndex() {
        return dayIndex;
    }

    public void setDayIndex(HashMap<String, String> dayIndex) {
        this.dayIndex = dayIndex;
    }

    public List<NPCItemEntity> getNpcItemEntityList() {
        return npcItemEntityList;
    }

    public void setNpcItemEntityList(List<NPCItemEntity> npcItemEntityList) {
        this.npcItemEntityList = npcItemEntityList;
    }

    public String getShoppingSentence() {
        return shoppingSentence;
    }

    /**
     * This setter and the ones after it return this so calls can chain; the earlier setters return
     * void.
     */
    public ScriptDataEntity setShoppingSentence(String shoppingSentence) {
        this.shoppingSentence = shoppingSentence;
        return this;
    }

    public int getNextId() {
        return nextId;
    }

    public ScriptDataEntity setNextId(int nextId) {
        this.nextId = nextId;
        return this;
    }

    public Boolean getExtra() {
        return isExtra;
    }

    public ScriptDataEntity setExtra(Boolean extra) {
        isExtra = extra;
        return this;
    }

    public int getExtraPackageId() {
        return extraPackageId;
    }

    public ScriptDataEntity setExtraPackageId(int extraPackageId) {
        this.extraPackageId = extraPackageId;
        return this;
    }

    public Integer getExtraId() {
        return extraId;
    }

    public ScriptDataEntity setExtraId(Integer extraId) {
        this.extraId = extraId;
        return this;
    }
}
