/*
 * Singleton that handles payment, social login and request headers. pay turns data supplied by the
 * backend into a WeChat or Alipay launch. login starts ShareSDK authorization for QQ or WeChat and
 * returns loginSubject, which the platform listener later feeds through emitUser. login must
 * therefore run before emitUser, and each login replaces the subject of the one before it. The two
 * interceptor factories build OkHttp interceptors: one adds headers and a bearer token, the other
 * rewrites the status code.
 */
package com.branetix.library;

import android.app.Activity;
import android.content.Context;
import android.databinding.ObservableField;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.branetix.base.oauth.OAuthRegisterParam;
import com.branetix.library.enums.LoginType;
import com.branetix.library.enums.PayMethod;
import com.branetix.library.pay.alipay.AlipayLauncher;
import com.branetix.library.pay.core.PayCallback;
import com.branetix.library.pay.wxpay.WXPayData;
import com.branetix.library.pay.wxpay.WxPayLauncher;
import com.branetix.menu.LoginMenuItem;
import com.branetix.menu.PayMenuItem;

import io.galvafen.utils.util.Strings;
import io.galvafen.utils.util.gson.Gsons;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下单、登录等管理类
 */
public class LoginPayManager {
    private static LoginPayManager instance;

    private Map<String, String> headers;
    private ObservableField<String> token;
    public PublishSubject<OAuthRegisterParam> loginSubject;

    private LoginPayManager() {

    }

    /**
     * Creates the instance lazily; the lock is taken only while instance is null, and the inner
     * check stops two threads that both saw null from creating two objects.
     */
    public static LoginPayManager getInstance() {
        if (instance == null) {
            synchronized (LoginPayManager.class) {
                if (instance == null) {
                    instance = new LoginPayManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    /**
     * 直接使用后端提供的支付参数发起支付
     */
    public void pay(Activity activity,
                    PayMenuItem payMethod,
                    String data,
                    PayCallback payCallback) {

        // payMethod is compared by identity with the two PayMethod constants, so any other
        // PayMenuItem starts no payment and payCallback is not called here. WeChat data is parsed
        // from JSON into WXPayData, while Alipay gets the raw string.
        if (payMethod == PayMethod.WECHAT) {
            WXPayData payData = Gsons.fromJson(data, WXPayData.class);
            WxPayLauncher wxPayLauncher = new WxPayLauncher("YOUR_WECHAT_APP_ID");
            wxPayLauncher.pay(activity, payCallback, payData);
        } else if (payMethod == PayMethod.ALIPAY) {
            AlipayLauncher alipayLauncher = new AlipayLauncher();
            alipayLauncher.pay(activity, payCallback, data);
        }
    }

    public Observable<OAuthRegisterParam> login(Activity activity, LoginMenuItem mode) {
        // PublishSubject replays nothing, so callers must subscribe to the returned observable
        // before the listener emits. A mode other than QQ or WECHAT authorizes nothing, and the
        // subject never emits.
        loginSubject = PublishSubject.create();

        if (mode == LoginType.QQ) {
            authorize(QQ.NAME);
        } else if (mode == LoginType.WECHAT) {
            authorize(Wechat.NAME);
        }

        return loginSubject;
    }

    public Observable<OAuthRegisterParam> loadDefaultUser() {
        // Emits one empty OAuthRegisterParam, the same value that login emits on failure, and then
        // completes.
        return Observable.just(new OAuthRegisterParam());
    }

    private void authorize(final String platformName) {
        final Platform platform = ShareSDK.getPlatform(platformName);
        // Clearing the stored account forces a fresh authorization instead of reusing a cached
        // one.
        platform.removeAccount(true);
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //解析部分数据
                OAuthRegisterParam user = new OAuthRegisterParam();
                user.setNickname(platform.getDb().getUserName());
                user.setAvatarUrl(platform.getDb().getUserIcon());
                user.setUniqueId(platform.getDb().getUserId());
                // The type is the platform name in lower case, so a name of "QQ" gives "qq";
                // "sinaweibo" is the one exception and becomes "weibo".
                if (platformName.toLowerCase().equals("sinaweibo")) {
                    user.setType("weibo");
                } else {
                    user.setType(platformName.toLowerCase());
                }
                // A result without a user id is treated as a failure, so the partly filled user is
                // dropped.
                if (Strings.isEmpty(platform.getDb().getUserId())) {
                    emitUser(new OAuthRegisterParam());
                } else {
                    emitUser(user);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Errors and cancellation emit an empty param rather than calling onError, so the
                // stream never fails and subscribers must check its fields to tell success from
                // failure.
                emitUser(new OAuthRegisterParam());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                emitUser(new OAuthRegisterParam());
            }
        });
        //发起授权并获取用户信息
        platform.showUser(null);
    }

    public Interceptor createHeaderInterceptor(final Map<String, String> headers, ObservableField<String> token) {
        // The arguments are stored in singleton fields, and each interceptor reads those fields on
        // every request. A later call to this method therefore changes the headers and token used
        // by interceptors created earlier.
        this.headers = headers;
        this.token = token;
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder();
                for (String key : LoginPayManager.this.headers.keySet()) {
                    requestBuilder.addHeader(key, LoginPayManager.this.headers.get(key));
                }
                // The token is read for each request, so a change to the ObservableField applies
                // from the next request. For example, token abc gives "Authorization: Bearer abc".
                // An empty token adds no Authorization header.
                if (Strings.isNotEmpty(LoginPayManager.this.token.get())) {
                    requestBuilder.addHeader("Authorization", "Bearer " + LoginPayManager.this.token.get());
                }

                return chain.proceed(requestBuilder.build());
            }
        };
    }

    public Interceptor createFixCodeInterceptor() {
        // Only the status code is replaced; the headers and body of the real response pass through
        // unchanged, so any later check of the code sees 200.
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // 将所有响应的状态码改为 200
                return chain.proceed(chain.request())
                        .newBuilder()
                        .code(200)
                        .build();
            }
        };
    }

    public void emitUser(OAuthRegisterParam user) {
        // loginSubject must already exist, which means login must have been called. onComplete
        // follows the single onNext, so the subject ignores any later emissions until the next
        // login. A null user is dropped.
        if (user != null) {
            loginSubject.onNext(user);
            loginSubject.onComplete();
        }
    }
}
