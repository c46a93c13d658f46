/*
 * Storage path constants. SDCARD is read from external storage once, when the class is
 * initialised, and the download, data and card directories build on it, while PATH and
 * SAVE_DATA_PATH are relative.
 */
package com.branetix.extrasms.bean;

import android.os.Environment;

import java.io.File;

public class Define {
    public static final String[] INTERNAL_STORAGE_PATHS= {
            "/mnt/", "/emmc/"
    };
    public static final String PATH = "download/extra_msg" + File.separator;

    public static final String SAVE_DATA_PATH = PATH + ".savedata/";

    public static final String SDCARD = Environment.getExternalStorageDirectory().getPath();

    public static final String DOWNLOAD_DIR = SDCARD+"/download/extra_msg";

    public static final String DATA_DIR = DOWNLOAD_DIR+"/data";

    public static final String CARD_DIR = DATA_DIR+"/card";

    /**
     * Both folder names come from String.hashCode of fixed literals, which Java defines
     * identically on every run, so the path stays stable.
     */
    public static final String USER_INFO_PATH = "Alarms" + File.separator +
                                                    "." +
                                                    "extramsgbackup".hashCode() +
                                                    File.separator +
                                                    "user".hashCode() +
                                                    File.separator;
}
