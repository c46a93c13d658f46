/*
 * Gson fills this holder of one content string; the content is null when the key is absent.
 */
package com.branetix.extrasms.entity.response;

/**
 * The latest system notice. An empty content means there is nothing to show.
 */
public class SystemNotificationEntity {
    private String content;

    public String getContent() {
        return content;
    }
}
