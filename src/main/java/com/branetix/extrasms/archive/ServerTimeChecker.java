package com.branetix.extrasms.archive;

import android.support.annotation.Nullable;

import io.galvafen.utils.util.Strings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 校对服务器时间
 */

public class ServerTimeChecker {

    /**
     * Created eagerly when the class loads.
     */
    private final static ServerTimeChecker instance = new ServerTimeChecker();

    String pattern = "EEE, dd MMM yyyy HH:mm:ss z";
    /**
     * English locale so day and month names such as "Mon" and "Jan" parse on any device locale.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
    private Long serverTimeMillis;
    /**
     * Local clock minus server clock in milliseconds; positive means the device is ahead.
     */
    private Long timeOffset;

    private ServerTimeChecker() {
    }

    public static ServerTimeChecker getInstance() {
        return instance;
    }

    @Nullable
    public Long getServerTime() {
        return serverTimeMillis;
    }

    /**
     * 误差<=20s则在宽容范围内
     */
    public Boolean isWithinTolerance() {
        if (serverTimeMillis == null) {
            return false;
        }
        // 超过 20 秒还是必须纠正
        if (Math.abs(timeOffset) > 20 * 1000) {
            return false;
        } else {
            // 如果在 20 秒以内，就清空记录的时间和 offset, 并返回 true
            serverTimeMillis = null;
            timeOffset = null;
            return true;
        }
    }

    public synchronized ServerTimeChecker parseServerTime(String time) {
        // An empty or unparsable time leaves earlier values in place. Responses come in on
        // several threads at once, and one SimpleDateFormat must not parse on two.
        if (Strings.isNotEmpty(time)) {
            try {
                serverTimeMillis = dateFormat.parse(time).getTime();
                timeOffset = System.currentTimeMillis() - serverTimeMillis;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public void reset() {
        serverTimeMillis = null;
        timeOffset = null;
    }
}
