/*
 * Makes account calls over UserApi: OAuth login, profile read and update, photo album, purchase
 * history, code redemption, SMS code and phone binding. login chains two requests. The OAuth
 * result is unwrapped and its token is stored in UserManager, and only then is the profile fetched
 * and given two flags from the OAuth response. redeemCode returns the untransformed HttpResponse,
 * while sendSmsCode and bindPhone use ErrorHandlingTransformer raw.
 */
package com.branetix.extrasms.repository;

import com.branetix.base.oauth.OAuthRegisterParam;
import com.branetix.extrasms.api.UserApi;
import com.branetix.extrasms.dto.PageDTO;
import com.branetix.extrasms.entity.OrderEntity;
import com.branetix.extrasms.entity.request.BindPhoneParam;
import com.branetix.extrasms.entity.response.AlbumEntity;
import com.branetix.extrasms.entity.response.OAuthEntity;
import com.branetix.extrasms.entity.response.PhotoItemEntity;
import com.branetix.extrasms.entity.response.ProfileEntity;
import com.branetix.extrasms.entity.response.RedeemEntity;
import com.branetix.extrasms.http.ApiClient;
import com.branetix.extrasms.http.ErrorHandlingTransformer;
import com.branetix.extrasms.http.HttpResponse;
import com.branetix.extrasms.model.manager.UserManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class UserRepository {

    private static volatile UserRepository instance;
    private UserApi api;

    public UserRepository() {
        api = ApiClient.createService(UserApi.class);
    }

    public static UserRepository getInstance() {
        if (instance == null) {
            synchronized (UserRepository.class) {
                if (instance == null) {
                    instance = new UserRepository();
                }
            }
        }
        return instance;
    }

    /**
     * flatMap waits for the OAuth item before it starts the profile request, so the two calls run
     * one after the other. An error from either call ends the returned stream.
     */
    public Observable<ProfileEntity> login(OAuthRegisterParam param) {
        return api.oauth(param).compose(
                new ErrorHandlingTransformer<OAuthEntity>())
                .flatMap(new Function<OAuthEntity, ObservableSource<ProfileEntity>>() {
                    @Override
                    public ObservableSource<ProfileEntity> apply(OAuthEntity oAuthEntity) throws Exception {
                        return onOAuthResult(oAuthEntity);
                    }

                    // store the token, then load the profile and carry over the login flags
                    public ObservableSource<ProfileEntity> onOAuthResult(final OAuthEntity oauth) throws Exception {
                        // Set before fetchProfile is called, so the token is already stored when
                        // the profile request is built.
                        UserManager.getInstance().setServerToken(oauth.getApiToken());
                        return fetchProfile()
                                .doOnNext(new Consumer<ProfileEntity>() {
                                    @Override
                                    public void accept(ProfileEntity mine) throws Exception {
                                        applyOAuthFlags(mine);
                                    }

                                    // The OAuth response supplies hasDiary and newUser. Copying
                                    // them here means the profile emitted by login carries them,
                                    // which a plain fetchProfile call does not do.
                                    public void applyOAuthFlags(ProfileEntity mine) throws Exception {
                                        mine.setHasDiary(oauth.isHasDiary());
                                        mine.setNewUser(oauth.isNewUser());
                                    }
                                });

                    }
                });
    }

    public Observable<ProfileEntity> fetchProfile() {
        return api.getProfile().compose(new ErrorHandlingTransformer<ProfileEntity>());
    }

    public Observable<ProfileEntity> updateProfile(String type, String value) {
        return api.updateProfile(type, value)
                .compose(new ErrorHandlingTransformer<ProfileEntity>());
    }

    public Observable<List<PhotoItemEntity>> fetchPhotoAlbum() {
        // The map step unwraps AlbumEntity so subscribers get the photo list itself.
        return api.getPictures().compose(
                new ErrorHandlingTransformer<AlbumEntity>())
                .map(new Function<AlbumEntity, List<PhotoItemEntity>>() {
                    @Override
                    public List<PhotoItemEntity> apply(AlbumEntity albumEntity) throws Exception {
                        return albumEntity.getPhotoItemEntityList();
                    }

                });
    }

    public Observable<PageDTO<OrderEntity>> fetchOrders(int page) {
        // page selects one page of purchase records, which comes back inside PageDTO.
        return api.getPurchaseRecords(page).compose(new ErrorHandlingTransformer<PageDTO<OrderEntity>>());
    }

    public Observable<HttpResponse<RedeemEntity>> redeemCode(String code) {
        // No transformer is applied, so the caller receives the whole HttpResponse and must
        // inspect it. The second argument is a fixed string.
        return api.exchangeCode(code, "branetix");
    }

    /**
     * Uses the raw HttpResponse type, so the transformer is used raw as well.
     */
    public Observable<HttpResponse> sendSmsCode(String phone) {
        return api.sendCode(phone).compose(new ErrorHandlingTransformer());
    }

    public Observable<HttpResponse> bindPhone(String phone, String smsCode) {
        // Packs phone and code into BindPhoneParam. As in sendSmsCode, the transformer is used raw
        // to match the raw HttpResponse type.
        return api.validateCode(new BindPhoneParam(phone, smsCode))
                .compose(new ErrorHandlingTransformer());
    }

}
