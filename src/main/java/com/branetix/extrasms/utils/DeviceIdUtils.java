/*
 * Two pure helpers that turn a string into a file-name piece built from its hash.
 */
package com.branetix.extrasms.utils;

/**
 * Turns ids into file names that do not show them: the guest id becomes a suffix of the save file
 * names, a plain name becomes a hidden file name. Both are built from String.hashCode, which is
 * the same on every run, like the folder names in Define.
 */
public class DeviceIdUtils {

    /**
     * For example an id whose hash is 0x1f2e gives "_1f2e".
     */
    public static String encode(String id) {
        // String.valueOf turns a null id into "null". A negative hash prints as eight hex digits,
        // so a hash of -1 gives "_ffffffff".
        return "_" + Integer.toHexString(String.valueOf(id).hashCode());
    }

    /**
     * For example "user" gives "." followed by the hash of "user", a hidden file.
     */
    public static String toFileName(String name) {
        return "." + name.hashCode();
    }
}
