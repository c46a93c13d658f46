/*
 * Gson fills this wrapper, whose only content is the payer's profile; the profile is null if
 * absent.
 */
package com.branetix.extrasms.entity.response;

/**
 * One ranked payer of a story.
 */
public class StoryDetailRankInfoEntity {
    private ProfileEntity user;

    public ProfileEntity getUser() {
        return user;
    }
}
