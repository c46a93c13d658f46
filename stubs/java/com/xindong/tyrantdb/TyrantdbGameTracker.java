package com.xindong.tyrantdb;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TapDB (TyrantDB) game tracker, which no registry serves: it sends nothing and
 * records each call it is told about to the log under the tag "TyrantdbGameTracker".
 */
public class TyrantdbGameTracker {
    private static final String TAG = "TyrantdbGameTracker";

    public enum TGTUserType {
        TGTTypeAnonymous, TGTTypeRegistered
    }

    public enum TGTUserSex {
        TGTSexUnknown
    }

    public static void init(Activity activity, String appId, String channel, String gameVersion, boolean requestPermission) {
        Log.i(TAG, "init " + appId + " channel " + channel + " version " + gameVersion);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void setUser(String userId, TGTUserType userType, TGTUserSex userSex, int userAge, String userName) {
        Log.i(TAG, "setUser " + userId + " " + userType + " " + userSex + " " + userAge + " " + userName);
    }

    public static void onChargeOnlySuccess(String orderId, String product, long amount, String currencyType,
                                           long virtualCurrencyAmount, String payment) {
        Log.i(TAG, "onChargeOnlySuccess " + orderId + " " + product + " " + amount + " " + currencyType + " "
                + virtualCurrencyAmount + " " + payment);
    }
}
