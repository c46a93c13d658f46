/*
 * Derives a stable guest id for the device and keeps it both in a static field and in an encoded
 * file under the user info path. getGuestId caches its result in guestId. It takes the ANDROID_ID
 * first, then the telephony device id, then a seed built from Build field lengths, with a random
 * UUID as the last resort. Every non-random source becomes a name-based UUID, so the same input
 * gives the same id. initGuestId reads the id from the file when it exists; otherwise it computes
 * the id and has writeGuestIdToFile write it out asynchronously.
 */
package com.branetix.extrasms.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.branetix.extrasms.AppContext;
import com.branetix.extrasms.error.RxConsumers;
import com.tencent.bugly.crashreport.BuglyLog;

import io.galvafen.utils.util.Strings;
import io.galvafen.utils.util.log.Logger;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.UUID;

public class DeviceUtils {

    /**
     * Once non-empty, getGuestId returns this value without recomputing it; initGuestId may
     * overwrite it with the value read from the file.
     */
    public static String guestId;

    /**
     * Appends the last digit of each of 13 Build field lengths to a fixed prefix; for example, a
     * BRAND of length 7 adds "7" and a MODEL of length 12 adds "2".
     */
    private static String buildDeviceSeed() {
        String seed = "1994";
        seed += Build.BOARD.length() % 10;
        seed += Build.BRAND.length() % 10;
        seed += Build.CPU_ABI.length() % 10;
        seed += Build.DEVICE.length() % 10;
        seed += Build.DISPLAY.length() % 10;
        seed += Build.HOST.length() % 10;
        seed += Build.ID.length() % 10;
        seed += Build.MANUFACTURER.length() % 10;
        seed += Build.MODEL.length() % 10;
        seed += Build.PRODUCT.length() % 10;
        seed += Build.TAGS.length() % 10;
        seed += Build.TYPE.length() % 10;
        seed += Build.USER.length() % 10;
        if (TextUtils.isEmpty(seed)) {
            return "";
        } else {
            return seed;
        }
    }

    public static String getGuestId() {
        if (Strings.isNotEmpty(guestId))
            return guestId;

        String android_id = Settings.Secure.getString(AppContext.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        try {
            // ANDROID_ID is passed over when it is empty or equals the fixed value compared here;
            // a fixed device id string is likewise rejected below.
            if (TextUtils.isEmpty(android_id) || "9774d56d682e549c".equals(android_id)) {
                TelephonyManager telephonyManager = (TelephonyManager) AppContext.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                // getDeviceId throws a SecurityException without the phone-state permission, and
                // that exception is caught below.
                String mSzDevIDShort = telephonyManager.getDeviceId();
                if (!TextUtils.isEmpty(mSzDevIDShort) && !mSzDevIDShort.equals("812345678912345")) {
                    guestId = UUID.nameUUIDFromBytes(mSzDevIDShort.getBytes()).toString();
                } else {
                    String id = buildDeviceSeed();
                    if (TextUtils.isEmpty(id)) {
                        guestId = UUID.randomUUID().toString();
                    } else
                        guestId = UUID.nameUUIDFromBytes(id.getBytes()).toString();
                }
            } else {
                // nameUUIDFromBytes builds an MD5-based version 3 UUID, so the same ANDROID_ID
                // always maps to the same guest id.
                guestId = UUID.nameUUIDFromBytes(android_id.getBytes()).toString();
            }
        } catch (Exception e) {
            // Without a usable device id, the Build seed is used instead.
            String id = buildDeviceSeed();
            guestId = TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : UUID.nameUUIDFromBytes(id.getBytes()).toString();
        }
        Logger.d("DeviceUtil getGuestIdentification " + guestId);
        return guestId;
    }

    /**
     * 从文件读取访客ID，文件不存在时生成并写入文件
     */
    public static void initGuestId() {

        // The name from DeviceIdUtils.toFileName is appended straight onto getUserInfoPath, with
        // no separator added here.
        String path = AppContext.getInstance().getUserInfoPath() + DeviceIdUtils.toFileName("user");
        File file = new File(path);
        BuglyLog.e("DeviceUtil init",file.toString() );
        if (!file.exists()) {
        BuglyLog.e("DeviceUtil init","init pathname 不存在" );
            // guestId is set synchronously by getGuestId; only the file write is deferred to an IO
            // thread.
            writeGuestIdToFile(path, getGuestId());
        } else {
            try {
             // If decryptStream fails it returns the empty string, which leaves guestId empty, so
             // the next getGuestId call recomputes the id.
             guestId = EncryptionUtils.decryptStream(new FileInputStream(path));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                guestId = getGuestId();
            }
        }
        Logger.d("DeviceUtilid "+guestId);
    }

    @SuppressLint("CheckResult")
    public static void writeGuestIdToFile(final String path, final String byTestID) {

        // Creates any missing parent directories and an empty file, then writes the encoded id
        // through FileUtil.encryptAndSave; any thrown exception goes to RxConsumers.logErrors with
        // the tags shown.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> o) throws Exception {
                File file = new File(path);
                BuglyLog.e("DeviceUtil generateSaveDir","new File" );
                if (!file.exists()) {
                    BuglyLog.e("DeviceUtil generateSaveDir","exists" );
                    BuglyLog.e("DeviceUtil generateSaveDir",file.toString() );
                    File parentFile = file.getParentFile();
                    if(!parentFile.exists())
                    {
                    BuglyLog.e("DeviceUtil generateSaveDir",parentFile.toString() );
                        BuglyLog.e("DeviceUtil generateSaveDir","parentFile.exists()" );
                        parentFile.mkdirs();
                    }
                    BuglyLog.e("DeviceUtil generateSaveDir","parentFile end" );
                    file.createNewFile();
                    BuglyLog.e("DeviceUtil generateSaveDir","createNewFile" );
                }
                FileUtil.encryptAndSave(path, byTestID);
                o.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(Functions.emptyConsumer(), RxConsumers.logErrors("DeviceUtil", "generateSaveDir"));
    }
}
