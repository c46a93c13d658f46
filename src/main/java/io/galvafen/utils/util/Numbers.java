/*
 * Parses trimmed text, and null or malformed input both land in the catch. For example, " 42 "
 * gives 42, while "4.2" or null gives 0 from toInt.
 */
package io.galvafen.utils.util;

/**
 * 数字转换工具：无法解析的文字得到0
 */
public class Numbers {

    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static float toFloat(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (RuntimeException e) {
            return 0f;
        }
    }
}
