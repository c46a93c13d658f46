package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's per-platform store of the signed-in user (see {@link Platform}).
 */
public class PlatformDb {
    /**
     * This store is kept in memory only, so a new process starts signed out, whereas ShareSDK
     * keeps it across launches.
     */
    private String userId;
    private String token;
    private String userName;
    private String userIcon;

    void fill(String userId, String token, String userName, String userIcon) {
        this.userId = userId;
        this.token = token;
        this.userName = userName;
        this.userIcon = userIcon;
    }

    void clear() {
        fill(null, null, null, null);
    }

    public boolean isValid() {
        return token != null;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
