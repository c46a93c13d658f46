/*
 * Picks a cache directory, preferring the application's external cache and falling back to the
 * given context's internal one. It also keeps one process-wide downloader that sends every task
 * through a single UnifiedListenerManager.
 */
package com.branetix.extrasms.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.UnifiedListenerManager;
import com.branetix.extrasms.AppContext;

import java.io.File;

public class CacheDirHelper {
    /**
     * The external cache comes from the AppContext singleton, not from the argument; the argument
     * is used only for the fallback when the external directory is null.
     */
    public static File getCacheDirectory(@NonNull Context context) {
        AppContext appContext = AppContext.getInstance();
        File directory = appContext.getExternalCacheDir();
        if (directory == null) {
            directory = context.getCacheDir();
        }
        return directory;
    }

    public static class UnifiedDownloader {
        private UnifiedListenerManager unifiedManager;

        private static class InstanceHolder {
            private static final UnifiedDownloader instance = new UnifiedDownloader();
        }

        private UnifiedDownloader() {
            unifiedManager = new UnifiedListenerManager();
        }

        /**
         * The instance is built once, on the first call, when InstanceHolder is initialized.
         */
        public static UnifiedDownloader getInstance() {
            return InstanceHolder.instance;
        }

        public void enqueue(@NonNull DownloadTask task, @NonNull DownloadListener listener) {
            unifiedManager.enqueueTaskWithUnifiedListener(task, listener);
        }
    }
}
