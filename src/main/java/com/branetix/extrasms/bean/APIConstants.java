/*
 * Holds the server endpoint paths as string constants. All but GUIDE_LINK are relative paths with
 * no leading slash, and GUIDE_LINK is the only absolute address. Several contain a brace
 * placeholder such as {id} or {channel}, so they are templates a request must fill rather than
 * complete paths. Some names share one path, so changing one leaves its twin unchanged.
 */
package com.branetix.extrasms.bean;

public class APIConstants {
    public static final String OAUTH_AND_REGISTER = "auth/oauth";
    public static final String REGISTER = "auth/register";
    public static final String UPDATE_USER_INFO = "my/profile";
    public static final String PROFILE_INDEX = "profile/index";
    public static final String MY_ORDER = "my/order";
    public static final String MY_PAY_ORDER = "my/pay_order";
    /**
     * Same path as EDITION_INFO.
     */
    public static final String APP_VERSION = "edition_info";
    /**
     * Same path as LIVES.
     */
    public static final String BANNER_LIST = "banners";
    /**
     * Same path as GUIDE_PAGE.
     */
    public static final String GUIDE = "guide";
    public static final String GUIDE_LINK = "https://api2.app-host.example/api/guide";
    public static final String CHAPTER_LIST = "stories";
    public static final String CHAPTER_DETAIL = "story/story_info";
    /**
     * The {id} placeholder must be filled before use, as in every template here.
     */
    public static final String SCRIPT = "story/json/{id}";
    public static final String DIARY_BOOKS = "my/diarybooks";
    public static final String GET_ARCHIVE = "my/diarybooks/{id}";
    public static final String PRESUPPOSITION = "presupposition";
    public static final String SUBSCRIPTION_DETAIL = "card_detail";
    public static final String DICTIONARY = "dictionaries";
    public static final String SCREEN_PICTURE = "screen_picture";
    public static final String VERSION = "story/resource_version";
    public static final String UNLOCK_DICTIONARY = "fetch_dictionaries";
    public static final String UNLOCK_DICTIONARY_ITEM = "fetch_dictionary";
    public static final String GUIDE_PAGE = "guide";
    public static final String UNLOCK_PHOTO = "fetch_pictures";
    /**
     * Sits under my/, unlike the bulk UNLOCK_PHOTO path.
     */
    public static final String UNLOCK_PHOTO_ITEM = "my/fetch_picture";
    public static final String GALLERY = "my/pictures";
    public static final String MY_VALIDATE_CODE = "my/validate_code";
    public static final String MY_EXCHANGE_CODE = "my/exchange_code";
    public static final String CHAPTER_SENIOR_PACKAGE = "story/senor_pack";
    public static final String SMS_STORIES = "sms_stories";
    public static final String LIVES = "banners";
    public static final String PAY_RANK = "story/pay_rank";
    public static final String EDITION_INFO = "edition_info";
    /**
     * Same template as GET_NPC_DETAIL.
     */
    public static final String NPC_LIST = "npcs/{id}";
    public static final String GET_NPC_DETAIL = "npcs/{id}";
    public static final String GET_NPC_ACTIVITY = "lives";
    public static final String MY_PURCHASE_RECORD = "my/purchase_record";
    public static final String MY_SEND_CODE = "my/send_code";
    public static final String MY_COMMENT = "my/comment";
    public static final String UNLOCK_FREE_STORY = "unlock/{id}";
    public static final String UPLOAD = "upload";
    public static final String SYSTEM_NOTIFICATION = "message";
    /**
     * The only template whose placeholder is {channel} instead of {id}.
     */
    public static final String AD_CHECK = "app_store/{channel}";
    public static final String PURCHASE_LIVE = "purchase_live";
}
