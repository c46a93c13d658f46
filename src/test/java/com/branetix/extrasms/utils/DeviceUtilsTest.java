/*
 * Checks that DeviceUtils keeps the first guest id it initialises after the device's Android id
 * changes, and that a device with an empty Android id and no phone-state permission still gets a
 * non-empty guest id. Each read is preceded by clearing the static DeviceUtils.guestId, so
 * getGuestId cannot return a value held from an earlier call. tearDown clears that field and the
 * RxJava hooks, so neither carries over into the next test.
 */
package com.branetix.extrasms.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The guest id is written to its file on the first start and read from it on the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        DeviceUtils.guestId = null;
    }

    @Test
    public void guestIdIsKeptAcrossRestarts() {
        // The trampoline runs any work sent to the io scheduler, such as initGuestId's, on the
        // test thread before the call returns, so the id is written before the restart is played
        // out.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "first-device");
        DeviceUtils.guestId = null;
        DeviceUtils.initGuestId();
        String first = DeviceUtils.getGuestId();

        // A restart on which the device would give another id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "second-device");
        DeviceUtils.guestId = null;
        // Without a stored value the new Android id would give a different guest id, so the final
        // equality can only come from what initGuestId read back.
        assertNotEquals(first, DeviceUtils.getGuestId());
        DeviceUtils.guestId = null;
        DeviceUtils.initGuestId();

        assertEquals(first, DeviceUtils.getGuestId());
    }

    @Test
    public void aDeviceWithoutIdsGetsItsGuestIdFromTheBuild() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "");
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setReadPhoneStatePermission(false);
        DeviceUtils.guestId = null;

        assertNotEquals("", DeviceUtils.getGuestId());
    }
}
