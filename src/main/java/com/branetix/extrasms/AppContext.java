/*
 * Gives the rest of the app a typed handle on the running application and hands the toast helper
 * this instance at startup. The folder getters join the external storage root from Define with a
 * subfolder name on every call, so no path is cached.
 */
package com.branetix.extrasms;

import com.branetix.extrasms.bean.Define;
import com.branetix.extrasms.utils.ToastUtils;

import java.io.File;

import io.galvafen.library.AppManager;
import io.galvafen.library.BaseApp;

/**
 * The application: reachable from anywhere through getInstance(), and the owner of the local
 * folders for saves and for the guest id.
 */
public class AppContext extends BaseApp {

    /**
     * Casts what me() returns, so it holds only while the running application object is an
     * AppContext.
     */
    public static AppContext getInstance() {
        return (AppContext) me();
    }

    @Override
    public void onCreate() {
        // super.onCreate runs first, so BaseApp's own startup finishes before ToastUtils is given
        // this instance.
        super.onCreate();
        ToastUtils.setApplication(this);
    }

    /**
     * True while no screen of the app is open, e.g. when a notification starts the process: the
     * app must then start from the splash screen.
     */
    public boolean isFirstLaunch() {
        return AppManager.currentActivity() == null;
    }

    /**
     * Folder of the save files on the external storage, ending in "/".
     */
    public String getSaveDataPath() {
        return Define.SDCARD + File.separator + Define.SAVE_DATA_PATH;
    }

    /**
     * Hidden folder of the guest id file on the external storage, ending in "/"; it outlives a
     * reinstall of the app.
     */
    public String getUserInfoPath() {
        return Define.SDCARD + File.separator + Define.USER_INFO_PATH;
    }
}
