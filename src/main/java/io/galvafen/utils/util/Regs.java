/*
 * Regex checks. isMobile treats null as not matching, and 12345678901 fails on its second digit.
 */
package io.galvafen.utils.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class Regs {

    /**
     * 大陆手机号：1开头，第二位3-9，共11位数字
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }
}
