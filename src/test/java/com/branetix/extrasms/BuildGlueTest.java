/*
 * Two Robolectric checks on the built app. One reads a string, a colour and theme attributes from
 * a single Resources. The other inflates layouts through DataBindingUtil and checks which
 * generated binding class each one yields.
 */
package com.branetix.extrasms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.branetix.extrasms.databinding.FrameBindingImpl;

import io.galvafen.library.databinding.IncludeRecyclerBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The resources step (the app's own resources and appcompat's are linked into one apk) and the data
 * binding glue (DataBindingUtil reaches the app's mapper and, through it, the framework's).
 */
@RunWith(RobolectricTestRunner.class)
public class BuildGlueTest {

    @Test
    public void appResourcesAndAppcompatThemeResolve() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("额外短信", app.getString(R.string.m_app_name));
        ContextThemeWrapper themed = new ContextThemeWrapper(app, R.style.AppTheme);
        // The attributes are read by position in this array, with colorPrimary at 0 and
        // windowActionBar at 1.
        TypedArray a = themed.obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.colorPrimary,
                android.support.v7.appcompat.R.attr.windowActionBar});
        // The theme's colorPrimary must equal the app's own colour resource, which shows that app
        // and appcompat attributes resolve together.
        assertEquals(app.getResources().getColor(R.color.colorPrimary), a.getColor(0, 0));
        // The default is true, so the check fails both when the theme sets the attribute to true
        // and when it cannot be resolved at all.
        assertTrue(!a.getBoolean(1, true));
        // Returns the TypedArray to the framework once both values are read.
        a.recycle();
    }

    @Test
    public void dataBindingFindsTheAppAndFrameworkMappers() {
        Application app = RuntimeEnvironment.getApplication();
        ViewDataBinding splash = DataBindingUtil.inflate(LayoutInflater.from(app), R.layout.activity_splash, null, false);
        // activity_splash is expected to inflate as FrameBindingImpl, the app's generated class.
        assertTrue(splash instanceof FrameBindingImpl);
        // A layout from the library package must also inflate to its own binding class.
        ViewDataBinding list = DataBindingUtil.inflate(LayoutInflater.from(app), io.galvafen.library.R.layout.include_recycler, null, false);
        assertTrue(list instanceof IncludeRecyclerBinding);
    }
}
