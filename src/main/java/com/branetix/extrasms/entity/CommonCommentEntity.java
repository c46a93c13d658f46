/*
 * Carries a single text, content, read through its getter.
 */
package com.branetix.extrasms.entity;

/**
 * A preset comment offered as a chip on the evaluate screen.
 */
public class CommonCommentEntity {
    private String content;

    public String getContent() {
        return content;
    }
}
