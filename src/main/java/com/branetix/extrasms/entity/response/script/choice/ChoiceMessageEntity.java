/*
 * Gson fills the content type and the list of choices on top of the common message fields. Callers
 * read the count, then each choice's text by index through getContent, and its next node through
 * the Choice.
 */
package com.branetix.extrasms.entity.response.script.choice;

import com.branetix.extrasms.entity.response.script.BaseScriptMessage;
import com.branetix.extrasms.entity.response.script.Language;
import com.branetix.extrasms.entity.response.script.MessageType;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * A choice node (choice_text). Its own content is first shown as an embedded NPC message of
 * content_type ("text" or "photo", none when absent); then the player picks one of the choices,
 * each with its text and the node it leads to.
 */
public class ChoiceMessageEntity extends BaseScriptMessage {
    @SerializedName("content_type")
    private MessageType contentType;
    @SerializedName("choices")
    private List<Choice> choiceList;

    public MessageType getContentType() {
        return contentType;
    }

    public List<Choice> getChoiceList() {
        return choiceList;
    }

    public int getChoicesCount() {
        // A missing choices list counts as zero choices rather than failing.
        return choiceList == null ? 0 : choiceList.size();
    }

    /**
     * Text of the choice at index, falling back to simplified Chinese like the node's own content.
     */
    public String getContent(int index, Language language) {
        // index must lie between 0 and getChoicesCount() - 1, and the list must exist. If the
        // choice has no text for the requested language, its ZH_CN text is returned; if it has
        // neither, the result is null.
        HashMap<Language, String> content = choiceList.get(index).content;
        String text = content.get(language);
        return text == null ? content.get(Language.ZH_CN) : text;
    }

    /**
     * One answer of a choice.
     */
    public static class Choice implements Serializable {
        @SerializedName("content")
        private HashMap<Language, String> content;
        @SerializedName("nextid")
        private String nextMessageID;

        public String getNextMessageID() {
            return nextMessageID;
        }
    }
}
