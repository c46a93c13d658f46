/*
 * A singleton that restores the token from the preferences and the user from the cache when first
 * created. After that it keeps both in memory and on disk in step. The setters write to storage
 * before notifying observers, and logout simply calls both setters with empty values.
 */
package com.branetix.extrasms.model.manager;

import android.annotation.SuppressLint;
import android.databinding.ObservableField;

import com.branetix.extrasms.PreferenceStore;
import com.branetix.extrasms.error.RxConsumers;
import com.branetix.extrasms.model.User;
import com.branetix.extrasms.repository.UserRepository;
import com.branetix.extrasms.utils.CacheUtils;

import io.galvafen.library.rx.RxProperty;
import io.galvafen.utils.util.Strings;

/**
 * The signed-in user and the server token. Both are kept in the preferences, so a login outlives
 * the process; logged out, the user is an empty User and the token is empty.
 */
public class UserManager {
    private static volatile UserManager instance;

    /**
     * Set in the constructor, before any subscriber can see it.
     */
    private final RxProperty<User> user = new RxProperty<>();
    /**
     * The same object for the whole run: the HTTP header interceptor holds it and reads it on
     * every request.
     */
    private final ObservableField<String> serverToken = new ObservableField<>();

    private UserManager() {
        // Defaults to the empty string, so a fresh install starts logged out.
        serverToken.set(PreferenceStore.getString("server_token", ""));
        User cached = CacheUtils.loadCache("user", User.class);
        user.set(cached != null ? cached : new User());
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Emits the current user on subscribe and every later one; get() never returns null.
     */
    public RxProperty<User> getUser() {
        return user;
    }

    public void setUser(User user) {
        // Saving comes first, so a subscriber reacting to the new value already finds it in the
        // cache.
        CacheUtils.saveCache("user", user);
        this.user.set(user);
    }

    public boolean isLoggedIn() {
        // Logged-in state rests on the token alone. The user object isn't checked, so an empty
        // User with a token still counts as logged in.
        return Strings.isNotEmpty(serverToken.get());
    }

    public void setServerToken(String token) {
        PreferenceStore.putString("server_token", token);
        serverToken.set(token);
    }

    public ObservableField<String> getServerToken() {
        return serverToken;
    }

    /**
     * Loads the profile again and makes it the current user. Errors are only logged.
     */
    @SuppressLint("CheckResult")
    public void refreshProfile() {
        UserRepository.getInstance().fetchProfile()
                .subscribe(profile -> setUser(new User(profile)),
                        RxConsumers.logErrors("UserManager", "refreshProfile"));
    }

    public void logout() {
        // The token is cleared first and the user second, so observers of the user already see
        // isLoggedIn as false.
        setServerToken("");
        setUser(new User());
    }
}
