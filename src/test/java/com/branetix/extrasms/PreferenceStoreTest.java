package com.branetix.extrasms;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.branetix.extrasms.utils.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * What the app stores is what AlarmReceiver reads through the default shared preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void alarmReceiversReaderSeesTheStoredValues() {
        PreferenceStore.put("notification_on_off", false);
        CacheUtils.saveCache("unread_message", Collections.singletonList("m"));

        SharedPreferences reader = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertFalse(reader.getBoolean("notification_on_off", true));
        assertEquals("[\"m\"]", reader.getString("unread_message", null));
    }
}
