/*
 * Keeps the gallery photos in memory with a map from picture number to photo, read lazily from a
 * JSON cache file and refreshed from the server. replacePhotos fills the list and then the map, so
 * both hold the same photo objects. Unlocking sets a user on a photo, asks the server to unlock
 * it, saves and broadcasts on the photo update bus; syncPhotos carries local unlocks onto fetched
 * photos and pushes them to the server in bulk.
 */
package com.branetix.extrasms.archive;

import android.annotation.SuppressLint;

import com.google.gson.reflect.TypeToken;
import com.branetix.extrasms.bean.Constants;
import com.branetix.extrasms.repository.ContentRepository;
import com.branetix.extrasms.repository.UserRepository;
import com.branetix.extrasms.entity.request.UnlockPhotoItemsParam;
import com.branetix.extrasms.entity.response.EmbeddedUserEntity;
import com.branetix.extrasms.entity.response.PhotoItemEntity;
import com.branetix.extrasms.error.RxConsumers;
import com.branetix.extrasms.utils.CacheUtils;

import io.galvafen.library.rx.RxActions;
import io.galvafen.library.rx.bus.RxBus;
import io.galvafen.utils.util.Collections;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoCache {
    private List<PhotoItemEntity> photos = new ArrayList<>();
    /**
     * Entries are added or overwritten but removed only by clear, so numbers no longer in the list
     * still resolve.
     */
    private HashMap<String, PhotoItemEntity> photoMap = new HashMap<>();

    private Disposable disposable;

    /**
     * Empty input is ignored, keeping the current photos.
     */
    private void replacePhotos(List<PhotoItemEntity> photos) {
        if (Collections.isEmpty(photos)) return;
        this.photos.clear();
        this.photos.addAll(photos);
        indexPhotos();
    }

    /**
     * Loads from disk when empty and returns the internal list itself.
     */
    public List<PhotoItemEntity> getPhotos() {
        if (Collections.isEmpty(photos)) {
            loadPhotos();
        }
        return photos;
    }

    /**
     * Saves even when replacePhotos ignored an empty input, in which case the current list is
     * written again.
     */
    public void updatePhotos(List<PhotoItemEntity> photos) {
        replacePhotos(photos);
        savePhotos();
    }

    private void indexPhotos() {
        if (photos == null) return;
        for (PhotoItemEntity entity : photos) {
            photoMap.put(entity.getPictureNo(), entity);
        }
    }


    /**
     * An empty map triggers one disk load; unknown numbers give null.
     */
    public PhotoItemEntity getPhoto(String number) {
        if (photoMap == null) return null;
        if (photoMap.isEmpty())//reload
            loadPhotos();
        return photoMap.get(number);
    }

    /**
     * The scan stops at the first photo with this number; an unknown number or an already unlocked
     * photo changes nothing.
     */
    public void unlockPhoto(String number) {
        if (photos == null)
            return;
        for (PhotoItemEntity entity : photos) {
            if (!entity.getPictureNo().equals(number)) continue;
            if (!entity.isLock())
                return;
            entity.setUser(new EmbeddedUserEntity());
            unlockPhotoOnline(number);
            savePhotos();
            RxBus.getDefault().send(Constants.PHOTO_UPDATE_BUS, Constants.PHOTO_UPDATE_BUS);
            break;
        }

    }

    /**
     * Fire-and-forget like the dictionary unlock: io scheduler, up to three resubscriptions,
     * errors only logged.
     */
    @SuppressLint("CheckResult")
    public void unlockPhotoOnline(String number) {
        ContentRepository.getInstance()
                .unlockPhotoItem(number)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .retry(3)
                .subscribe(Functions.emptyConsumer(),
                        RxConsumers.logErrors(getClass().getSimpleName(), "_unlockPhotoOnline_"));
    }

    public void syncPhotos() {
        RxBus.dispose(disposable);
        disposable = UserRepository.getInstance()
                .fetchPhotoAlbum()
                .flatMap(new Function() {

                    @Override
                    public Object apply(Object o) throws Exception {return unlockNewPhotos((List<PhotoItemEntity>) o)
;}

                    public ObservableSource<Object> unlockNewPhotos(List<PhotoItemEntity> photos) throws Exception {
                        List<String> unlockNumbers = new ArrayList<>();
                        for (PhotoItemEntity entity : photos) {
                            // For a photo unlocked here but locked on the server, the number is
                            // queued and the local user copied onto the fetched photo so that user
                            // survives the replacement below.
                            if (photoMap.containsKey(entity.getPictureNo()))//record exists
                                if (!photoMap.get(entity.getPictureNo()).isLock() && entity.isLock()) {//unlocked locally, still locked on server
                                    unlockNumbers.add(entity.getPictureNo());
                                    entity.setUser(photoMap.get(entity.getPictureNo()).getUser());
                                }
                        }
                        // Replaced and broadcast, but not saved to the file here.
                        PhotoCache.this.replacePhotos(photos);
                        RxBus.getDefault().send(Constants.PHOTO_UPDATE_BUS, Constants.PHOTO_UPDATE_BUS);
                        if (unlockNumbers.isEmpty())
                            return Observable.empty();
                        else
                            return ContentRepository.getInstance()
                                    .unlockPhotoItems(new UnlockPhotoItemsParam(unlockNumbers));
                    }
                })
                .subscribe(Functions.emptyConsumer(), RxActions.printThrowable());
    }


    /**
     * Returns true for any parsed list, even an empty one that leaves memory unchanged.
     */
    public boolean loadPhotos() {
        Type typeOfList = new TypeToken<List<PhotoItemEntity>>() {
        }.getType();
        List<PhotoItemEntity> cache = (List<PhotoItemEntity>) CacheUtils.loadFromFile(Constants.GALLERY_CACHE, typeOfList);
        if (Collections.isNotEmpty(cache)) {
            replacePhotos(cache);
        }
        return cache != null;
    }

    private void savePhotos() {
        CacheUtils.saveCacheAsync(Constants.GALLERY_CACHE, photos);
    }

    /**
     * The cache file is kept, so the next getter reloads it.
     */
    public void clear() {
        photoMap.clear();
        photos.clear();
    }
}
