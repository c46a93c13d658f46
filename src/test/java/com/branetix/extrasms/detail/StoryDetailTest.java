/*
 * Opens ChapterDetailActivity for story 2 from a plain host activity and waits for the payers and
 * the package card. The more button must then show a TextDialog whose WebView has loaded a page
 * ending in /static/page.html.
 */
package com.branetix.extrasms.detail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.branetix.extrasms.Screens;
import com.branetix.extrasms.StubApi;
import com.branetix.extrasms.databinding.ProducerDialogBinding;
import com.branetix.extrasms.view.dialog.TextDialog;
import com.branetix.extrasms.view.activity.story.ChapterDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The story detail a story card opens, and its producer page.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryDetailTest {

    @Before
    public void setUp() {
        StubApi.start();
    }

    @Test
    public void detailShowsTheStorysPayersAndPackages() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ChapterDetailActivity.start(home, 2);
        ChapterDetailActivity detail = Robolectric.buildActivity(ChapterDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        Screens.waitFor(detail, "木木|");
        // The second run is the package's chapter title, its description and its price.
        Screens.waitFor(detail, "第二章|解锁第二章的全部内容|¥6.00|");

        Screens.click(detail.getWindow().getDecorView(), "更多");
        Dialog producer = ShadowDialog.getLatestDialog();
        assertTrue(producer instanceof TextDialog && producer.isShowing());
        WebView page = ((ProducerDialogBinding) ((TextDialog) producer).getBinding()).webView;
        // Only the path's ending is checked, so the test passes whatever host and port the server
        // base uses.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/static/page.html"));
    }
}
