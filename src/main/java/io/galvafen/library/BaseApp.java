/*
 * Application subclass that keeps a static reference to itself, so any code can reach the running
 * application through me().
 */
package io.galvafen.library;

import android.app.Application;

/**
 * 应用基类：me()返回正在运行的应用
 */
public class BaseApp extends Application {

    /**
     * Null until the application object is constructed.
     */
    private static BaseApp instance;

    /**
     * Set on construction, so me() works before onCreate and whether or not a subclass calls
     * super.onCreate().
     */
    public BaseApp() {
        instance = this;
    }

    public static BaseApp me() {
        return instance;
    }
}
