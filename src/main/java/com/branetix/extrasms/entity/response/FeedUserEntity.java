/*
 * Gson fills this pair, which is read through its two getters; either one is null when the server
 * omits its key.
 */
package com.branetix.extrasms.entity.response;

/**
 * One row of a story's pay rank: the payer and the comment left with the order.
 */
public class FeedUserEntity {
    private ProfileEntity user;
    private CommentEntity comment;

    public ProfileEntity getUser() {
        return user;
    }

    public CommentEntity getComment() {
        return comment;
    }
}
