/*
 * Declares Retrofit endpoints for a story and its archive: story and senior-pack details, the paid
 * ranking, the script download, per-chapter archives and their upload, dictionary entries,
 * pictures, unlock calls, the resource version and NPC activities. Most calls return an Observable
 * of the HttpResponse wrapper, while getStoryJson returns the raw body. Ids go either into a query
 * parameter or into the {id} path segment, as each annotation shows.
 */
package com.branetix.extrasms.api;

import com.branetix.extrasms.dto.PageDTO;
import com.branetix.extrasms.entity.VersionEntity;
import com.branetix.extrasms.entity.request.UnlockDictionaryItemsParam;
import com.branetix.extrasms.entity.request.UnlockPhotoItemsParam;
import com.branetix.extrasms.entity.request.UploadArchiveParam;
import com.branetix.extrasms.entity.response.ArchiveEntity;
import com.branetix.extrasms.entity.response.DictionaryEntityWrapper;
import com.branetix.extrasms.entity.response.FeedUserEntity;
import com.branetix.extrasms.entity.response.NPCActivityEntity;
import com.branetix.extrasms.entity.response.SeniorPackEntity;
import com.branetix.extrasms.entity.response.StoryDetailEntity;
import com.branetix.extrasms.http.HttpResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

public interface StoryApi {

    /**
     * 获取剧本详情
     *
     * @param id
     */
    @GET("story/story_info")
    Observable<HttpResponse<StoryDetailEntity>> getStoryInfo(@Query("id") int id);

    /**
     * 增值礼包详情
     *
     * @param id
     */
    @GET("story/senor_pack")
    Observable<HttpResponse<SeniorPackEntity>> getSeniorPack(@Query("id") int id);

    /**
     * 获取付费排行榜
     *
     * @param param
     */
    @GET("story/pay_rank")
    Observable<HttpResponse<PageDTO<FeedUserEntity>>> getPayRank(@QueryMap Map<String, String> param);

    /**
     * 下载剧本
     *
     * @param id
     */
    @Streaming
    @GET("story/json/{id}")
    Observable<ResponseBody> getStoryJson(@Path("id") int id);


    /**
     * 获取对应章节档案包活动列表
     *
     * @param id
     */
    @GET("my/diarybooks/{id}")
    Observable<HttpResponse<ArchiveEntity>> getArchive(@Path("id") int id);


    /**
     * 上传档案数据
     *
     * @param param
     */
    @POST("my/diarybooks")
    Observable<HttpResponse<Object>> uploadArchive(@Body UploadArchiveParam param);

    /**
     * 获取词典
     */
    @GET("dictionaries")
    Observable<HttpResponse<DictionaryEntityWrapper>> getDictionaries();

    /**
     * 获取单个词条
     */
    @GET("fetch_dictionary")
    Observable<HttpResponse<Object>> fetchDictionary(@Query("id") int id);

    /**
     * 按编号获取图片
     */
    @GET("my/fetch_picture")
    Observable<HttpResponse<Object>> fetchPicture(@Query("picture_no") String pictureNo);

    /**
     * 解锁档案中的图片
     */
    @POST("fetch_pictures")
    Observable<HttpResponse<Object>> unlockPhotoItems(@Body UnlockPhotoItemsParam param);

    /**
     * 解锁档案中的词条
     */
    @POST("fetch_dictionaries")
    Observable<HttpResponse<Object>> unlockDictionaryItems(@Body UnlockDictionaryItemsParam param);

    /**
     * 按 ID 解锁
     */
    @GET("unlock/{id}")
    Observable<HttpResponse<Object>> unlockById(@Path("id") int id);

    /**
     * 获取资源包版本号
     */
    @GET("story/resource_version")
    Observable<HttpResponse<VersionEntity>> getResourceVersion(@Query("id") int chapterId);

    /**
     * 获取活动内容
     */
    @GET("lives")
    Observable<HttpResponse<NPCActivityEntity>> getLives(@Query("npc_id") int npcId);
}
