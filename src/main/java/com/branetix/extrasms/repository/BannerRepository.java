/*
 * Wraps HomeApi behind one lazily created shared instance and offers two calls: a banner list and
 * a story introduction. Both compose their stream through ErrorHandlingTransformer. The story call
 * also stores the latest story's title and description in PreferenceStore as each result passes
 * through.
 */
package com.branetix.extrasms.repository;

import com.branetix.extrasms.PreferenceStore;
import com.branetix.extrasms.api.HomeApi;
import com.branetix.extrasms.entity.response.BannerItemEntity;
import com.branetix.extrasms.entity.response.StoryIntroductionEntity;
import com.branetix.extrasms.http.ApiClient;
import com.branetix.extrasms.http.ErrorHandlingTransformer;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class BannerRepository {

    /**
     * volatile makes the instance assigned inside the lock visible to threads that read it without
     * locking in getInstance.
     */
    private static volatile BannerRepository instance;
    private HomeApi api;

    public BannerRepository() {
        api = ApiClient.createService(HomeApi.class);
    }

    /**
     * Uses double-checked locking. The outer check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from creating two instances.
     */
    public static BannerRepository getInstance() {
        if (instance == null) {
            synchronized (BannerRepository.class) {
                if (instance == null) {
                    instance = new BannerRepository();
                }
            }
        }
        return instance;
    }

    public Observable<List<BannerItemEntity>> fetchBanners() {
        return api.getBanners()
                .compose(new ErrorHandlingTransformer<List<BannerItemEntity>>());
    }

    public Observable<StoryIntroductionEntity> fetchStoryIntroduction() {
        return api.getStories().compose(
                new ErrorHandlingTransformer<StoryIntroductionEntity>())
                .doOnNext(new Consumer<StoryIntroductionEntity>() {
                    @Override
                    public void accept(StoryIntroductionEntity
                                               storyIntroductionEntity) throws Exception {
                        // remember the latest story for later display
                        PreferenceStore.put("story_title",
                                storyIntroductionEntity.getLastStory().getTitle());
                        PreferenceStore.put("story_description",
                                storyIntroductionEntity.getLastStory().getDesc());
                    }
                });
    }
}
