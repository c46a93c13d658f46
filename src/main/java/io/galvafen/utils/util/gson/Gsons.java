/*
 * Gives the app one default Gson. Gson instances are thread-safe, so the shared one can serve
 * every thread. Use the Type overload for generic types, such as the type from a TypeToken.
 */
package io.galvafen.utils.util.gson;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 共享的Gson实例
 */
public class Gsons {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
