/*
 * Represents one node of a story script: its id, the id of the next node, timing, story-structure
 * labels, speaker data and text in each language. Gson fills it from JSON, usually as a subclass
 * that the script deserializer picks from "type". getContent falls back to simplified Chinese when
 * the requested language has no text, and the delay and typing-time getters derive their values
 * from stored fields.
 */
package com.branetix.extrasms.entity.response.script;

import android.support.annotation.NonNull;

import com.branetix.extrasms.bean.Constants;
import com.google.gson.annotations.SerializedName;

import io.galvafen.utils.util.Strings;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Cloning goes through Object.clone, which copies fields shallowly, so a clone shares the same
 * content map with the original.
 */
public class BaseScriptMessage implements IMessage, Serializable , Cloneable{

    @SerializedName("node")
    private String node;

    @SerializedName("story_id")
    private int    storyId;

    @SerializedName("type")
    private MessageType type; // 消息类型

    @SerializedName("nextid")
    private String nextMessageId; // 下一条消息id

    //下一条消息间隔
    @SerializedName("next_message_delay_time")
    private long nextMessageDelayTime;

    //黄金架构天数名
    @SerializedName("day")
    private String day;

    //黄金架构场次名
    @SerializedName("scence")
    private String scenes;

    //黄金架构子场次名
    @SerializedName("daily")
    private String daily;

    //黄金架构场次开始
    @SerializedName("is_day_start")
    private int isDayStart;

    //人物类型
    @SerializedName("role")
    private String role;

    //NPCid
    @SerializedName("npc_id")
    private int npcId;

    @SerializedName("story_message_id")
    private int storyMessageId;

    /**
     * Has no SerializedName, so Gson reads and writes it under the key "displayTime".
     */
    private long                  displayTime;
    @SerializedName("dictionary_id")
    private int                   dictionaryId;
    /**
     * Maps each language to its text under the JSON key "content". It is created empty in the
     * constructor, but setContent(HashMap) can replace it with null, which checkContentMapValid
     * guards against.
     */
    private HashMap<Language, String> content;

    @SerializedName("requirement")
    private String requirement;

    public BaseScriptMessage() {
        this.content = new HashMap<>();
    }

    @Override public String getMessageNodeId() {
        return node;
    }

    @Override public void setMessageNodeId(@NonNull String nodeId) {
        node = nodeId;
    }

    @Override public String getNextMessageNodeId() {
        return nextMessageId;
    }

    @Override public void setNextMessageNodeId(@NonNull String value) {
        nextMessageId = value;
    }

    @Override public long getDisplayTime() {
        return displayTime;
    }

    @Override public void setDisplayTime(long displayTime) {
        this.displayTime = displayTime;
    }

    public String getNode() {
        return node;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public int getStoryId() {
        return storyId;
    }

    public void setStoryId(int storyId) {
        this.storyId = storyId;
    }

    @Override public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    /**
     * A stored 0, which is also the value when the JSON has no next_message_delay_time, is
     * replaced by Constants.NEXT_MESSAGE_DEFAULT_TIME; any other value, negative ones included, is
     * returned unchanged.
     */
    public long getNextMessageDelayTime() {
        if (nextMessageDelayTime == 0) {
            return Constants.NEXT_MESSAGE_DEFAULT_TIME;
        }
        return nextMessageDelayTime;
    }

    public void setNextMessageDelayTime(long nextMessageDelayTime) {
        this.nextMessageDelayTime = nextMessageDelayTime;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getScenes() {
        return scenes;
    }

    public void setScenes(String scenes) {
        this.scenes = scenes;
    }

    public String getDaily() {
        return daily;
    }

    public void setDaily(String daily) {
        this.daily = daily;
    }

    public int getIsDayStart() {
        return isDayStart;
    }

    public void setIsDayStart(int isDayStart) {
        this.isDayStart = isDayStart;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getNpcId() {
        return npcId;
    }

    public void setNpcId(int npcId) {
        this.npcId = npcId;
    }

    public int getStoryMessageId() {
        return storyMessageId;
    }

    public void setStoryMessageId(int storyMessageId) {
        this.storyMessageId = storyMessageId;
    }

    /**
     * Looks up the requested language first; if that text counts as empty and the map holds ZH_CN,
     * the ZH_CN text is returned instead. For example, a map of {ZH_CN: "hi", EN: ""} asked for EN
     * returns "hi". If the map is null the result stays the empty string, and if ZH_CN is also
     * absent the first lookup's result is returned as is.
     */
    @Override public String getContent(Language language) {
        String content = "";
        if (checkContentMapValid()) {
            content = this.content.get(language);
        }
        // 当前语言无内容时回退到简体中文
        if (Strings.isEmpty(content) && checkContentMapValid() && this.content.containsKey(Language.ZH_CN)) {
            content = this.content.get(Language.ZH_CN);
        }
        return content;
    }

    /**
     * Does nothing when the content map is null.
     */
    @Override public void setContent(Language language, @NonNull String value) {
        if (checkContentMapValid()) {
            this.content.put(language, value);
        }
    }

    /**
     * Gives typing time for ROLE_TEXT only: 200 per character of the ZH_CN text, so a 5-character
     * text gives 1000. Any other type, EMBEDDED_ROLE_TEXT included, or empty text, gives 0.
     */
    public int getRoleInputTime() {
        if (getType() != MessageType.ROLE_TEXT) {
            return 0;
        }
        String temp = getContent(Language.ZH_CN);
        if (Strings.isNotEmpty(temp)) {
            return temp.length() * 200;
        }
        return 0;
    }

    public HashMap<Language, String> getContent() {
        return content;
    }

    public void setContent(HashMap<Language, String> content) {
        this.content = content;
    }

    private boolean checkContentMapValid() {
        if (content == null) {
            return false;
        }
        return true;
    }

    public int getDictionaryId() {
        return dictionaryId;
    }

    public void setDictionaryId(int dictionaryId) {
        this.dictionaryId = dictionaryId;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override public String toString() {
        return "BaseScriptMessage{" +
                "node='" + node + '\'' +
                ", storyId=" + storyId +
                ", type=" + type +
                ", nextMessageId='" + nextMessageId + '\'' +
                ", nextMessageDelayTime=" + nextMessageDelayTime +
                ", day='" + day + '\'' +
                ", scenes='" + scenes + '\'' +
                ", daily='" + daily + '\'' +
                ", isDayStart=" + isDayStart +
                ", role='" + role + '\'' +
                ", npcId=" + npcId +
                ", storyMessageId=" + storyMessageId +
                ", displayTime=" + displayTime +
                ", dictionaryId=" + dictionaryId +
                ", content=" + content +
                ", requirement='" + requirement + '\'' +
                '}';
    }
}
