/*
 * Null-tolerant string checks. isEmpty counts only length, so a string made of spaces is not
 * empty.
 */
package io.galvafen.utils.util;

/**
 * 字符串工具
 */
public class Strings {

    /**
     * True for null and for a sequence of length 0.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * Null-safe: two nulls are equal, a null and a non-null are not.
     */
    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
