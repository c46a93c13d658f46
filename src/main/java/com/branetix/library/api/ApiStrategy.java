/*
 * Holds the settings an API client is built from: a base URL fixed at construction, a mutable app
 * channel and version name, and a debug flag.
 */
package com.branetix.library.api;

public final class ApiStrategy {

    private String AppChannel;
    private String AppVersionName;
    /**
     * The class has no setter for this field, so it stays true and DefaultApiClient always logs at
     * body level.
     */
    private boolean isDebug = true;
    private String baseUrl;

    public ApiStrategy(String baseUrl) {
        this.baseUrl = baseUrl;
    }
    public String getBaseUrl() {
        return baseUrl;
    }

    public String getAppChannel() {
        return AppChannel;
    }

    public void setAppChannel(String appChannel) {
        AppChannel = appChannel;
    }

    public String getAppVersionName() {
        return AppVersionName;
    }

    /**
     * Set this before constructing DefaultApiClient, which reads the version name only once, for
     * its User-Agent.
     */
    public void setAppVersionName(String appVersionName) {
        AppVersionName = appVersionName;
    }

    public boolean isDebug() {
        return isDebug;
    }

    @Override
    public String toString() {
        return "ApiStrategy{" +
                "AppChannel='" + AppChannel + '\'' +
                ", AppVersionName='" + AppVersionName + '\'' +
                ", isDebug=" + isDebug +
                ", baseUrl='" + baseUrl + '\'' +
                '}';
    }

}
