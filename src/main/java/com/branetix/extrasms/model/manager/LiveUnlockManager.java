/*
 * A singleton set of unlocked photo ids. It is loaded from its file once, when the manager is
 * first created, and written back asynchronously after each new unlock.
 */
package com.branetix.extrasms.model.manager;

import com.branetix.extrasms.bean.Constants;
import com.branetix.extrasms.entity.cache.LiveUnlockCache;
import com.branetix.extrasms.utils.CacheUtils;

/**
 * The live photos the user has unlocked (by sharing them), by photo number. The list is kept in
 * the files directory under {@link Constants#CACHE_LIVE_UNLOCK}, so deleting the app's files
 * forgets it; clearInstance drops the copy in memory.
 */
public class LiveUnlockManager {
    private static volatile LiveUnlockManager instance;

    private final LiveUnlockCache cache;

    private LiveUnlockManager() {
        // When nothing could be loaded, the next line starts from an empty cache, so cache is
        // never null.
        LiveUnlockCache saved = CacheUtils.loadFromFile(Constants.CACHE_LIVE_UNLOCK, LiveUnlockCache.class);
        cache = saved != null ? saved : new LiveUnlockCache();
    }

    public static LiveUnlockManager getInstance() {
        if (instance == null) {
            synchronized (LiveUnlockManager.class) {
                if (instance == null) {
                    instance = new LiveUnlockManager();
                }
            }
        }
        return instance;
    }

    public static void clearInstance() {
        // The next getInstance builds a new manager, which reads the file again.
        instance = null;
    }

    public boolean isUnlocked(String photoId) {
        return cache.getCache().contains(photoId);
    }

    public void unlock(String photoId) {
        // Duplicates are skipped, so an id is added and saved at most once.
        if (!isUnlocked(photoId)) {
            cache.getCache().add(photoId);
            CacheUtils.saveCacheAsync(Constants.CACHE_LIVE_UNLOCK, cache);
        }
    }
}
