package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for a ShareSDK platform (see {@link ShareSDK}). The platform makes its user's id once
 * and keeps it; authorising (showUser) fills the {@link PlatformDb} with that id, a fresh token,
 * a user name and an empty icon, then reports onComplete to the listener on the main thread, as
 * the SDK reports after the sign-in page returns. removeAccount clears the db, not the user.
 */
public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final String userId = UUID.randomUUID().toString().replace("-", "");
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /**
     * The flag is ignored here; in ShareSDK true turns off signing in through the platform's own
     * installed app.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * account is ignored; this stub always reports its own signed-in user.
     */
    public void showUser(String account) {
        if (!db.isValid()) {
            db.fill(userId, UUID.randomUUID().toString().replace("-", ""), name + "_" + userId.substring(0, 6), "");
        }
        final HashMap<String, Object> user = new HashMap<>();
        user.put("id", db.getUserId());
        user.put("nickname", db.getUserName());
        user.put("icon", db.getUserIcon());
        report(ACTION_USER_INFOR, user);
    }

    /**
     * Hands the result of an action to the listener on the main thread; no listener, no report.
     */
    void report(final int action, final HashMap<String, Object> result) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onComplete(Platform.this, action, result);
            }
        });
    }
}
