/*
 * Declares the two Retrofit GET endpoints behind the home screen, the banner list and the story
 * introductions, each wrapped in HttpResponse and returned as an Observable.
 */
package com.branetix.extrasms.api;

import com.branetix.extrasms.entity.response.BannerItemEntity;
import com.branetix.extrasms.entity.response.StoryIntroductionEntity;
import com.branetix.extrasms.http.HttpResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface HomeApi {


    /**
     * 获取banners
     */
    @GET("banners")
    Observable<HttpResponse<List<BannerItemEntity>>> getBanners();

    /**
     * 获取剧本
     */
    @GET("sms_stories")
    Observable<HttpResponse<StoryIntroductionEntity>> getStories();


}
