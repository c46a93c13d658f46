/*
 * Makes system-level server calls over AppService: upload token, notifications, app version,
 * channel info and plain file download. Every method except downloadFile composes its result
 * through ErrorHandlingTransformer. getInstance returns a lazily created shared instance.
 */
package com.branetix.extrasms.repository;

import com.branetix.extrasms.api.AppService;
import com.branetix.extrasms.entity.QiniuTokenEntity;
import com.branetix.extrasms.entity.response.AppVersionEntity;
import com.branetix.extrasms.entity.response.ChannelInfoEntity;
import com.branetix.extrasms.entity.response.SystemNotificationEntity;
import com.branetix.extrasms.http.ApiClient;
import com.branetix.extrasms.http.ErrorHandlingTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class SystemRepository {

    private static volatile SystemRepository instance;
    private AppService api;

    public SystemRepository() {
        api = ApiClient.createService(AppService.class);
    }

    /**
     * The second null check inside the lock stops two threads that passed the first check from
     * each creating an instance.
     */
    public static SystemRepository getInstance() {
        if (instance == null) {
            synchronized (SystemRepository.class) {
                if (instance == null) {
                    instance = new SystemRepository();
                }
            }
        }
        return instance;
    }

    public Observable<QiniuTokenEntity> fetchQiniuToken() {
        return api.getUploadToken().compose(new ErrorHandlingTransformer<QiniuTokenEntity>());
    }

    public Observable<SystemNotificationEntity> fetchSystemNotifications() {
        return api.getMessages().compose(new ErrorHandlingTransformer<SystemNotificationEntity>());
    }

    public Observable<ResponseBody> downloadFile(String url) {
        // Returns the raw ResponseBody with no transformer applied, so the caller reads the body
        // and closes it.
        return api.fetchUrl(url);
    }

    public Observable<AppVersionEntity> fetchAppVersion(final String bundleId) {
        // Passes the bundle id unchanged to getEditionInfo.
        return api.getEditionInfo(bundleId)
                .compose(new ErrorHandlingTransformer<AppVersionEntity>());
    }

    public Observable<ChannelInfoEntity> fetchChannelInfo(String code) {
        return api.getChannelInfo(code)
                .compose(new ErrorHandlingTransformer<ChannelInfoEntity>());

    }
}
