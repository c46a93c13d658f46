/*
 * Builds Gson instances that read polymorphic JSON, where script messages and save entries are
 * declared by their base type. Each adapter reads the "type" string, matches it against the
 * MessageType tags and parses the same JSON again as the concrete class. A type string that
 * matches no tag is logged through BuglyLog and yields null instead of an exception.
 */
package com.branetix.extrasms.entity.response.script;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.branetix.extrasms.entity.response.save.BaseSaveData;
import com.branetix.extrasms.entity.response.save.ChatSave;
import com.branetix.extrasms.entity.response.save.UserChoiceSaveData;
import com.tencent.bugly.crashreport.BuglyLog;

import io.galvafen.utils.util.gson.Gsons;

import java.lang.reflect.Type;

public class Deserializer {

    /**
     * Each call builds a new Gson. The adapter is registered for BaseScriptMessage itself, so it
     * runs wherever a field or collection is declared with that exact type, such as the story data
     * map in ScriptDataEntity.
     */
    public static Gson getBaseScriptMessageGSON() {
        return new GsonBuilder().registerTypeAdapter(
                BaseScriptMessage.class,
                getBaseChatMessageGsonTypeAdapter()
        ).create();
    }

    public static Gson getBaseChatSaveGson() {
        return new GsonBuilder().registerTypeAdapter(
                BaseSaveData.class,
                getBaseChatSaveGsonTypeAdapter()
        ).create();
    }

    public static BaseChatSaveTypeAdapter getBaseChatSaveGsonTypeAdapter() {
        return new BaseChatSaveTypeAdapter();
    }

    public static BaseChatMessageTypeAdapter getBaseChatMessageGsonTypeAdapter() {
        return new BaseChatMessageTypeAdapter();
    }

    /**
     * Scans all constants in order and compares each TAG; null or empty input and an unmatched
     * string both give null. For example, "photo" gives EMBEDDED_ROLE_PHOTO.
     */
    public static MessageType getMessageTypeFromJsonString(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        MessageType[] messageTypes = MessageType.values();
        for (MessageType messageType : messageTypes) {
            if (TextUtils.equals(jsonString, messageType.TAG)) {
                return messageType;
            }
        }
        return null;
    }

    /**
     * Several tags share one class; for example, "system_time_tips" and "system_status_tips" both
     * give SystemTipMessageEntity.
     */
    public static Class<? extends BaseScriptMessage> getMessageClassFromJsonString(String jsonString) {
        MessageType messageType = getMessageTypeFromJsonString(jsonString);
        if (messageType == null) {
            return null;
        }
        return messageType.MESSAGE_CLASS;
    }

    private static class BaseChatMessageTypeAdapter implements JsonDeserializer<BaseScriptMessage> {
        @Override
        public BaseScriptMessage deserialize(
                JsonElement json,
                Type typeOfT,
                JsonDeserializationContext context
        ) throws JsonParseException {
            String jsonStr = json.toString();
            JsonObject jsonObject = json.getAsJsonObject();
            JsonElement je = jsonObject.get("type");
            String msgType = null;
            // A JSON null type leaves msgType null, which the lookup below turns into the logged
            // null result.
            if (!je.isJsonNull()) {
                msgType = je.getAsString();
            }
            MessageType messageType = getMessageTypeFromJsonString(msgType);
            if (messageType == null) {
                BuglyLog.e("BaseChatMessageTypeAdapter", jsonStr);
                BuglyLog.e("BaseChatMessageTypeAdapter", msgType + "msgType为空");
                return null;
            }
            Class<? extends BaseScriptMessage> messageClass = getMessageClassFromJsonString(msgType);
            // Parses the original JSON text again, this time as the concrete class of the matched
            // type.
            return Gsons.fromJson(jsonStr, messageClass);
        }
    }

    private static class BaseChatSaveTypeAdapter implements JsonDeserializer<BaseSaveData> {
        @Override
        public BaseSaveData deserialize(
                JsonElement json,
                Type typeOfT,
                JsonDeserializationContext context
        ) throws JsonParseException {
            String jsonStr = json.toString();
            JsonObject jsonObject = json.getAsJsonObject();
            String msgType = jsonObject.get("type").getAsString();
            MessageType messageType = getMessageTypeFromJsonString(msgType);
            if (messageType == null) {
                BuglyLog.e("BaseChatSaveTypeAdapter", jsonStr);
                BuglyLog.e("BaseChatSaveTypeAdapter", msgType + "msgType为空");
                return null;
            }
            // USER_TEXT entries become UserChoiceSaveData; every other known type, such as
            // "miko_text", becomes ChatSave.
            return Gsons.fromJson(jsonStr, messageType == MessageType.USER_TEXT ? UserChoiceSaveData.class : ChatSave.class);
        }
    }

}
