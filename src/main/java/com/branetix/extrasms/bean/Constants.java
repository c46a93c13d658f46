/*
 * Shared keys, file names, bus tags and numeric settings used across the app. The two JSON cache
 * names are the files the dictionary and photo caches load from and save to. The two bus tags are
 * sent by those caches as both the event key and its payload.
 */
package com.branetix.extrasms.bean;

public class Constants {
    public static final String VIDEO_PARAMS_CONTROL_ACTION = "com.example.videowallpager";
    public static final String MESSAGE_ID = "messageId";
    public static final String SINGAL_CLIP_BOARD = "clip_board";
    public static final String STORY_TAG_FREE = "free";
    /**
     * 更新后新安装的apk的名字
     */
    public static final String NEW_VERSION_FILE_NAME = "file.apk";

    /**
     * These timing values are plain ints with no unit stated; MESSAGE_INPUT_TIME is half the
     * default gap of 400.
     */
    public static final int NEXT_MESSAGE_DEFAULT_TIME = 400;
    public static final int MESSAGE_INPUT_TIME = 200;

    public static final String NOTIFICATION_DEFAULT_CHANNEL_ID = "extra_notification_default";

    public static final String MUSIC_BGM = "bgm.mp3";

    public static final String MUSIC_BUTTON_MUSIC = "buttonMusic.mp3";

    public static final String TARGET_TAB = "target_tab";
    public static final String HOME_TAB = "home_tab";
    /**
     * Tab indices run from 0 to 4 with no gaps.
     */
    public static final int TAB_STORY = 0;
    public static final int TAB_PHOTO = 1;
    public static final int TAB_MARK_BOOK = 2;
    public static final int TAB_PERSONAL_CENTER = 3;
    public static final int TAB_SETTING = 4;


    //model entity json file name
    public static final String DICTIONARY_CACHE = "dictionary.json";
    public static final String GALLERY_CACHE = "gallery.json";

    /**
     * Because the payload equals the key, listeners learn only that something changed, not which
     * item.
     */
    public static final String DICTIONARY_UPDATE_BUS = "dictionary_update_bus";
    public static final String PHOTO_UPDATE_BUS = "photo_update_bus";

    public static final String CHAPTER_DETAIL = "chapter_detail";

    public static final String FROM_LIST = "from_list";

    public static final String NPC_ID = "npc_id";

    public static final String LOCK_STATUS = "lock";

    public static final String UNLOCK_STATUS = "unlock";

    public static final String CACHE_LIVE_UNLOCK = "cache_live_unlock";

    public static final String LUCKY_DRAW = "LUCKY_DRAW";

    public static final String LIVE = "live";

    public static final String MIKO = "Miko";

    public static final String DATA = "data";

    public static final String SCRIPT_CACHE = ".script";

    public static final String TOURIST_USER = "tourist";
    public static final String IS_SILENCE = "is_silence";
    public static final String ACTION = "action";
    public static final int ACTION_VOICE_NORMAL = 0x102;
    public static final int ACTION_VOICE_SILENCE = 0x101;

    public static final String FLAG = "flag";

    public static final String ANALYSIS_SHARE_SUCCEED = "shared_success";
    public static final String WEB_URL = "url_url";
    public static final String WEB_TYPE = "url_type";
}
