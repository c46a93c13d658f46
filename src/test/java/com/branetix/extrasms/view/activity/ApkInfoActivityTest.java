/*
 * Copies a served test package into the cache directory under Constants.NEW_VERSION_FILE_NAME,
 * then opens ApkInfoActivity and waits until it shows the package name and version read from that
 * file.
 */
package com.branetix.extrasms.view.activity;

import static org.junit.Assert.assertEquals;

import com.branetix.extrasms.Screens;
import com.branetix.extrasms.bean.Constants;
import com.branetix.extrasms.utils.CacheDirHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import stubserver.StubServer;

/** The package info screen reads the update package the download left in the cache folder. */
@RunWith(RobolectricTestRunner.class)
public class ApkInfoActivityTest {

    @Test
    public void showsTheDownloadedPackage() throws Exception {
        File apk = new File(CacheDirHelper.getCacheDirectory(RuntimeEnvironment.getApplication()), Constants.NEW_VERSION_FILE_NAME);
        try (InputStream served = StubServer.class.getResourceAsStream("/stubserver/data/static/file.apk")) {
            // Files.copy without a replace option throws if the target already exists, so this
            // relies on the cache directory not already holding that file.
            Files.copy(served, apk.toPath());
        }
        ApkInfoActivity info = Robolectric.setupActivity(ApkInfoActivity.class);
        assertEquals("包名：com.branetix.extrasms\n版本：2.5（25）|", Screens.waitFor(info, "版本"));
    }
}
