package com.alibaba.sdk.android.feedback.impl;

import android.util.Log;

/**
 * Stand-in for Alibaba Cloud's feedback SDK (alicloud-android-feedback, not served): there is no
 * feedback service here, so opening the feedback page is only recorded to the log.
 */
public class FeedbackAPI {

    public static void openFeedbackActivity() {
        Log.i("FeedbackAPI", "openFeedbackActivity");
    }
}
