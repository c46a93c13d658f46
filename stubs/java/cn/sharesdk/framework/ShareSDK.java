package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ShareSDK (Mob's sign-in and share SDK, which no Maven registry serves). No social
 * platform is reachable here: each platform is a local {@link Platform} kept for the whole
 * process under its name, so signing in to one platform again gives the same user.
 */
public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        // Any name makes a platform here, whereas ShareSDK returns null for a name it has no
        // platform for.
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
