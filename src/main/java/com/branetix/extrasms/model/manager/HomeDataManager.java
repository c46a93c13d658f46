/*
 * A process-wide singleton that owns one reactive property of the paired home data.
 * refreshHomeData writes into that property and every screen reads from it, so all subscribers
 * share the same last value.
 */
package com.branetix.extrasms.model.manager;

import android.annotation.SuppressLint;

import com.branetix.extrasms.entity.response.BannerListAndStoryIntroductionZipEntity;
import com.branetix.extrasms.error.RxConsumers;
import com.branetix.extrasms.repository.BannerRepository;

import io.galvafen.library.rx.RxProperty;
import io.reactivex.Observable;

/**
 * The home screen's data: the banners together with the story list. Screens subscribe to
 * getHomeData(); refreshHomeData() loads both again and publishes them as one value.
 */
public class HomeDataManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands a half-built object
     * to another thread.
     */
    private static volatile HomeDataManager instance;

    private final RxProperty<BannerListAndStoryIntroductionZipEntity> homeData = new RxProperty<>();

    public static HomeDataManager getInstance() {
        if (instance == null) {
            synchronized (HomeDataManager.class) {
                if (instance == null) {
                    instance = new HomeDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Emits the latest home data on subscribe (once there is any) and every refresh after it.
     */
    public RxProperty<BannerListAndStoryIntroductionZipEntity> getHomeData() {
        return homeData;
    }

    /**
     * Errors are only logged; the previous data stays.
     */
    @SuppressLint("CheckResult")
    public void refreshHomeData() {
        // zip emits only after both requests have emitted, pairing their first results. An error
        // in either one goes to the error consumer and nothing is set. The subscription is not
        // kept, so it cannot be cancelled.
        Observable.zip(BannerRepository.getInstance().fetchBanners(),
                BannerRepository.getInstance().fetchStoryIntroduction(),
                BannerListAndStoryIntroductionZipEntity::new)
                .subscribe(homeData::set, RxConsumers.logErrors("HomeDataManager", "refreshHomeData"));
    }
}
