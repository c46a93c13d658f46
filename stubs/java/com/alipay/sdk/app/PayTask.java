package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (alipaysdk-android, not served). There is no billing
 * service here: every payment answers unpaid, as if the user cancelled (resultStatus "6001"),
 * unless a test has called {@link #setPaidForTest(boolean)}. Main code must never call it.
 */
public class PayTask {
    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /**
     * Test-only switch: true makes payV2 answer paid (resultStatus "9000"), false restores the
     * unpaid answer.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Answers with the SDK's result keys: resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // This returns at once and ignores showLoading, whereas the Alipay SDK blocks the calling
        // thread until its payment page closes.
        Log.i("PayTask", "payV2 " + orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paidForTest ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paidForTest ? "" : "用户中途取消");
        return result;
    }
}
