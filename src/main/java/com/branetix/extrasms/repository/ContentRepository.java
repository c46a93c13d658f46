/*
 * Turns StoryApi calls into RxJava streams for story content: details, packs, scripts,
 * dictionaries, archives, resource versions, rankings, and unlock and progress calls. One shared
 * instance is created lazily through getInstance. Each method builds the request and attaches a
 * transformer or mapping. fetchScriptData is the only method that sets a scheduler and the only
 * one with a side effect, since it stores the parsed script in StoryDataManager.
 */
package com.branetix.extrasms.repository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.branetix.extrasms.api.StoryApi;
import com.branetix.extrasms.archive.StoryDataManager;
import com.branetix.extrasms.dto.PageDTO;
import com.branetix.extrasms.entity.VersionEntity;
import com.branetix.extrasms.entity.request.UnlockDictionaryItemsParam;
import com.branetix.extrasms.entity.request.UnlockPhotoItemsParam;
import com.branetix.extrasms.entity.request.UploadArchiveParam;
import com.branetix.extrasms.entity.response.ArchiveEntity;
import com.branetix.extrasms.entity.response.DictionaryEntity;
import com.branetix.extrasms.entity.response.DictionaryEntityWrapper;
import com.branetix.extrasms.entity.response.FeedUserEntity;
import com.branetix.extrasms.entity.response.NPCActivityEntity;
import com.branetix.extrasms.entity.response.SeniorPackEntity;
import com.branetix.extrasms.entity.response.StoryDetailEntity;
import com.branetix.extrasms.entity.response.script.Deserializer;
import com.branetix.extrasms.entity.response.script.ScriptDataEntity;
import com.branetix.extrasms.http.ApiClient;
import com.branetix.extrasms.http.ErrorHandlingTransformer;
import com.branetix.extrasms.http.HttpResponse;
import com.branetix.extrasms.http.ResponseTransformer;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Story, dictionary, archive and unlock calls over StoryApi. Most go through
 * ErrorHandlingTransformer; unlockDictionaryItem and unlockPhotoItem use ResponseTransformer instead.
 */
public class ContentRepository {
    private static volatile ContentRepository instance;
    private StoryApi api;

    public ContentRepository() {
        api = ApiClient.createService(StoryApi.class);
    }

    /**
     * Uses the same double-checked locking as the other repositories, and the volatile field keeps
     * the published instance visible across threads.
     */
    public static ContentRepository getInstance() {
        if (instance == null) {
            synchronized (ContentRepository.class) {
                if (instance == null) {
                    instance = new ContentRepository();
                }
            }
        }
        return instance;
    }

    public Observable<List<DictionaryEntity>> fetchDictionaries() {
        // The response type is DictionaryEntityWrapper. The map step unwraps it so subscribers
        // receive the list directly.
        return api.getDictionaries().compose(new ErrorHandlingTransformer<DictionaryEntityWrapper>())
                .map(new Function<DictionaryEntityWrapper, List<DictionaryEntity>>() {
                    @Override
                    public List<DictionaryEntity> apply(DictionaryEntityWrapper dictionaryEntityWrapper) throws Exception {
                        return dictionaryEntityWrapper.getDictionaryEntity();
                    }

                });

    }

    public Observable<StoryDetailEntity> fetchStoryDetail(int id) {
        return api.getStoryInfo(id).compose(new ErrorHandlingTransformer<StoryDetailEntity>());
    }

    public Observable<SeniorPackEntity> fetchSeniorPack(int id) {
        return api.getSeniorPack(id).compose(new ErrorHandlingTransformer<SeniorPackEntity>());
    }

    public Observable<ScriptDataEntity> fetchScriptData(int id) {
        // The raw ResponseBody is parsed by hand with the Gson from Deserializer rather than by a
        // transformer. subscribeOn(io) moves both the request and the parsing off the calling
        // thread.
        return api.getStoryJson(id)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, ScriptDataEntity>() {

                    @Override
                    public ScriptDataEntity apply(ResponseBody responseBody) throws Exception {
                        return parseScript(responseBody);
                    }

                    // parses the raw body with the script deserializer and caches the result
                    public ScriptDataEntity parseScript(ResponseBody in) throws Exception {
                        Gson gson = Deserializer.getBaseScriptMessageGSON();
                        // in.string() reads the whole body into memory and can only be consumed
                        // once. The TypeToken keeps the generic HttpResponse<ScriptDataEntity>
                        // type, which a plain class literal would lose to erasure.
                        HttpResponse<ScriptDataEntity> response = gson.fromJson(in.string(), new TypeToken<HttpResponse<ScriptDataEntity>>() {
                        }.getType());
                        // The cache is written before the value is emitted, so subscribers can
                        // already read it from StoryDataManager. If data is null, null is stored,
                        // and the map step then fails the stream, because RxJava 2 does not allow
                        // null items.
                        StoryDataManager.getInstance().setScriptData(response.getData());

                        return response.getData();
                    }
                });
    }


    public Observable<Object> uploadArchive(UploadArchiveParam param) {
        return api.uploadArchive(param).compose(new ErrorHandlingTransformer<>());
    }

    public Observable<ArchiveEntity> fetchArchive(int id) {
        return api.getArchive(id)
                .compose(new ErrorHandlingTransformer<ArchiveEntity>());
    }


    public Observable<Object> unlockDictionaryItem(int id) {
        // Takes a single dictionary id, unlike unlockDictionaryItems, which sends a param object.
        return api.fetchDictionary(id).compose(new ResponseTransformer<>());
    }

    public Observable<Object> unlockDictionaryItems(UnlockDictionaryItemsParam param) {
        return api.unlockDictionaryItems(param).compose(new ErrorHandlingTransformer<>());

    }

    /**
     * Returns the resource versions for one chapter id. The result can be compared with a stored
     * VersionEntity through its equals.
     */
    public Observable<VersionEntity> fetchVersion(final int chapterId) {
        return api.getResourceVersion(chapterId)
                .compose(new ErrorHandlingTransformer<VersionEntity>());
    }

    /**
     * Identifies the photo by a string number rather than an int id.
     */
    public Observable<Object> unlockPhotoItem(String pictureNo) {
        return api.fetchPicture(pictureNo).compose(new ResponseTransformer<>());
    }

    public Observable<Object> unlockPhotoItems(UnlockPhotoItemsParam param) {
        return api.unlockPhotoItems(param)
                .compose(new ErrorHandlingTransformer<>());

    }

    public Observable<PageDTO<FeedUserEntity>> fetchFeedUsers(final Map<String, String> params) {
        // Passes the params map unchanged to getPayRank and returns one page wrapped in PageDTO.
        return api.getPayRank(params)
                .compose(new ErrorHandlingTransformer<PageDTO<FeedUserEntity>>());
    }

    public Observable<NPCActivityEntity> fetchNpcActivity(int id) {
        return api.getLives(id)
                .compose(new ErrorHandlingTransformer<NPCActivityEntity>());

    }


    public Observable<Object> submitProgress(int chapterId) {
        // Sends the chapter id to unlockById. The Object result carries no typed payload.
        return api.unlockById(chapterId).compose(new ErrorHandlingTransformer<>());
    }


}
