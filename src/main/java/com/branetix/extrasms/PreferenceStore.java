/*
 * Wraps the default shared preferences in static typed getters and putters. Each call fetches the
 * preferences object afresh. Each put opens its own editor and applies one change, so writes are
 * never batched.
 */
package com.branetix.extrasms;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Key/value settings of the app, kept in the default shared preferences, so a reader of
 * PreferenceManager.getDefaultSharedPreferences (e.g. AlarmReceiver) sees the same values.
 */
public class PreferenceStore {

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance());
    }

    public static boolean get(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    /**
     * The getter's type must match the type used to put the key. SharedPreferences throws
     * ClassCastException when, for example, a key stored with put(key, true) is read with get(key,
     * 0).
     */
    public static int get(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public static String get(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    /**
     * These named forms forward to the overloads, which are chosen by the type of the default
     * value.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return get(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return get(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return get(key, defaultValue);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a get
     * right after a put sees the new value.
     */
    public static void put(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static void put(String key, float value) {
        preferences().edit().putFloat(key, value).apply();
    }

    /**
     * A null value removes the key.
     */
    public static void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static void putString(String key, String value) {
        put(key, value);
    }
}
