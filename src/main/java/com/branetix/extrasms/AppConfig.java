/*
 * Supplies the debug flag and the API base address. isDebug is computed once, when the class is
 * first loaded, from the application's debuggable flag. The address is looked up again on every
 * call.
 */
package com.branetix.extrasms;

import android.content.pm.ApplicationInfo;

/**
 * Build and server settings.
 */
public class AppConfig {

    /**
     * True in a debuggable build: the HTTP log then shows whole requests and answers.
     */
    public static boolean isDebug = (AppContext.me().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

    /**
     * The server's own address.
     */
    private static final String API_BASE_URL = "https://api2.service.example/api/";

    /**
     * Base URL of the API, ending in "/". The Java system property extrasms.api, when set, points
     * the app at another server, e.g. "http://127.0.0.1:8080/api/" for a server on this machine.
     */
    public static String getApiBaseUrl() {
        // With the property unset, the built-in address is returned.
        return System.getProperty("extrasms.api", API_BASE_URL);
    }
}
