/*
 * Stores and loads cached values either as JSON strings in PreferenceStore or as JSON files in the
 * app's private files directory. saveCache and loadCache pair up through a preference key.
 * saveCacheAsync writes a file named by the key on an IO thread, and loadFromFile reads it back
 * with the script-message Gson from Deserializer. loadCache returns null when nothing is stored
 * under the key, and loadFromFile returns null when the file is missing or reading it throws an
 * IOException.
 */
package com.branetix.extrasms.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.branetix.extrasms.AppContext;
import com.branetix.extrasms.PreferenceStore;
import com.branetix.extrasms.entity.response.script.Deserializer;

import io.galvafen.library.rx.RxActions;
import io.galvafen.utils.util.Files;
import io.galvafen.utils.util.Strings;
import io.galvafen.utils.util.gson.Gsons;
import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

/**
 * 缓存工具类
 */
public class CacheUtils {

    private static final Charset utf8Charset = Charset.forName("UTF-8");

    public static void saveCache(String key, Object o) {
        if (o instanceof String) {
            // 防止重复json
            PreferenceStore.putString(key, o.toString());
        } else {

            PreferenceStore.putString(key, Gsons.toJson(o));
        }
    }

    public static <T> T loadCache(String key, Class<T> clazz) {
        String json = PreferenceStore.getString(key, null);
        if (Strings.isNotEmpty(json)) {
            return Gsons.fromJson(json, clazz);
        }
        return null;
    }

    /**
     * The Type parameter lets callers read generic collections, for example new
     * TypeToken<List<BaseScriptMessage>>(){}.getType().
     */
    public static <T> T loadFromFile(String key, Type type) {

        File file = new File(AppContext.getInstance().getFilesDir(), key);
        if (file.exists()) {
            try {

                return Deserializer.getBaseScriptMessageGSON().fromJson(Files.readString(file, utf8Charset), type);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 序列化操作在子线程中进行
     */
    @SuppressLint("checkResult")
    public static void saveCacheAsync(final String key, final Object o) {
        // Zipping two single-item Observables just hands key and o to writeToFile once;
        // subscribeOn(Schedulers.io()) moves serialization and the write off the caller's thread,
        // and the caller is never told when they finish.
        Observable.zip(Observable.just(key), Observable.just(o), new BiFunction<String, Object, String>() {
            @Override
            public String apply(String s, Object s2) throws Exception {
                return writeToFile(s, s2);
            }

            public String writeToFile(String key, Object o) {
                try {
                    String json = Gsons.toJson(o);
                    // MODE_PRIVATE replaces any existing file with this name; a failed write is
                    // only printed and the key is still returned, so the stream completes
                    // normally.
                    FileOutputStream outputStream = AppContext.getInstance().openFileOutput(key, Context.MODE_PRIVATE);
                    outputStream.write(json.getBytes());
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return key;
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(Functions.emptyConsumer(), RxActions.printThrowable());
    }

}
