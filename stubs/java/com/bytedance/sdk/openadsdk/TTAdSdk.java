package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle (bytedance openadsdk) entry point; the ad SDK is not served and no ad
 * service is reachable here. It hands out the one {@link TTAdManager}.
 */
public class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
