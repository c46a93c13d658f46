package com.branetix.extrasms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resources step: the app's own resources and appcompat's are linked into one apk. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildGlueTest {

    @Test
    public void appResourcesAndAppcompatThemeResolve() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("额外短信", app.getString(R.string.m_app_name));
        ContextThemeWrapper themed = new ContextThemeWrapper(app, R.style.AppTheme);
        TypedArray a = themed.obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.colorPrimary,
                android.support.v7.appcompat.R.attr.windowActionBar});
        assertEquals(app.getResources().getColor(R.color.colorPrimary), a.getColor(0, 0));
        assertTrue(!a.getBoolean(1, true));
        a.recycle();
    }
}
