/*
 * With StubServer reporting a forced version 25, tapping the version-update entry in
 * SettingActivity must show the new-version dialog. Cancelling that dialog must bring up a
 * different dialog that is still showing.
 */
package com.branetix.extrasms.settings;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.branetix.extrasms.R;
import com.branetix.extrasms.Screens;
import com.branetix.extrasms.StubApi;
import com.branetix.extrasms.view.activity.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Settings' version check (the start screen's is in StartFlowTest): a newer version on the server
 * opens the update dialog, and a forced one comes back when cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void newerVersionShowsTheDialogAndAForcedOneStays() throws Exception {
        StubApi.start();
        // Version 25 with true marks it as forced; the test expects this to count as newer than
        // the installed version.
        StubServer.setAppVersion(25, true);
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        Screens.click(settings.get().getWindow().getDecorView(), settings.get().getString(R.string.version_update));
        // The check answers asynchronously, so the test polls until a dialog exists before reading
        // it.
        StubApi.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(update.getWindow().getDecorView()).contains(settings.get().getString(R.string.new_version_title)));

        Screens.click(update.getWindow().getDecorView(), settings.get().getString(R.string.cancel));
        Dialog again = ShadowDialog.getLatestDialog();
        // assertNotSame shows that cancel produced a new dialog rather than leaving the first one
        // showing.
        assertNotSame(update, again);
        assertTrue(again.isShowing());
        // its version stream lives in a singleton: let no later test's check reach this screen
        settings.pause().stop().destroy();
    }
}
