/*
 * Exercises WebDetailActivity opened through WebDetailActivity.launch: saving a long-pressed image
 * to the gallery, sharing the page link, handling yiciyuan share and event links the page
 * navigates to, and the gift page's purchase button. open captures the launch intent from a
 * throwaway caller, builds the activity from it and idles the main looper so work posted during
 * setup has run before the test acts. Media and account state is prepared per test through
 * MediaTestData or StubApi and reset in tearDown.
 */
package com.branetix.extrasms.view.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.branetix.extrasms.MediaTestData;
import com.branetix.extrasms.R;
import com.branetix.extrasms.Screens;
import com.branetix.extrasms.StubApi;
import com.branetix.extrasms.databinding.WebContentBinding;
import com.branetix.extrasms.entity.response.BannerItemEntity;
import com.branetix.extrasms.repository.BannerRepository;
import com.branetix.extrasms.view.activity.story.FeedActivity;
import com.branetix.extrasms.view.dialog.MessageDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import io.galvafen.utils.util.gson.Gsons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebDetailActivityTest {

    @After
    public void tearDown() {
        MediaTestData.tearDown();
    }

    /**
     * Opens a web page the way its callers do.
     */
    private static WebDetailActivity open(String type, String value) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebDetailActivity.launch(caller, type, value);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        WebDetailActivity web = Robolectric.buildActivity(WebDetailActivity.class, intent).setup().get();
        // Idling runs whatever the activity posted to the main looper during setup, before the
        // caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return web;
    }

    private static WebContentBinding binding(WebDetailActivity web) {
        return (WebContentBinding) web.getBinding();
    }

    @Test
    public void longPressOnAnImageSavesItToTheGallery() throws Exception {
        MediaTestData.guest();
        List<ContentValues> gallery = MediaTestData.gallery();
        WebView page = binding(open("content", MediaTestData.served("page.html"))).webView;
        // The hit-test result tells the long-press listener that an image with the served photo
        // URL lies under the press.
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                MediaTestData.served("photo.png")));

        // The web view hands a long press to its engine, which Robolectric lacks; the app's own
        // long-press listener is what it would call.
        shadowOf(page).getOnLongClickListener().onLongClick(page);
        // The cast fails the test if the long press shows any dialog other than a MessageDialog.
        MessageDialog save = (MessageDialog) ShadowDialog.getLatestDialog();
        save.findViewById(R.id.tv_save).performClick();

        // The save completes asynchronously, so the test waits until the gallery list holds
        // exactly one entry.
        StubApi.until(() -> gallery.size() == 1);
    }

    @Test
    public void theShareButtonSharesThePageLinkToQQ() throws Exception {
        MediaTestData.guest();
        // The assertion expects titleUrl to carry this link exactly, with {token} left as written.
        String link = MediaTestData.served("page.html?token={token}");
        WebContentBinding web = binding(open("url", link));

        ((ViewGroup) web.header.getRoot()).getChildAt(2).performClick();
        // The share sheet's first entry is the target the logged message must name.
        MediaTestData.shareTargets().getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The share is seen through the first message logged under the OnekeyShare tag, which must
        // start with the target and carry the link as titleUrl.
        String shared = ShadowLog.getLogsForTag("OnekeyShare").get(0).msg;
        assertTrue(shared, shared.startsWith("share to QQ") && shared.contains("titleUrl=" + link));
    }

    @Test
    public void aSchemeShareFromThePageOpensTheSheetAndReportsBack() throws Exception {
        MediaTestData.guest();
        WebView page = binding(open("content", MediaTestData.served("page.html"))).webView;

        // Calling shouldOverrideUrlLoading directly plays the page navigating to the link; true
        // means the app consumed it rather than loading it.
        boolean handled = shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "yiciyuan://share?title=%E6%98%9F%E5%9B%BE&content=hi&image='" + MediaTestData.served("photo.png")
                        + "'&link=" + MediaTestData.served("page.html"));
        assertTrue(handled && MediaTestData.shareSheetShown());
        MediaTestData.shareTargets().getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Once the share completes, the page gets the result through a javascript: URL, which must
        // be the last one the web view loaded.
        assertEquals("javascript:setShareResult(\"true\")", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aSchemeEventFromThePageIsLoggedWithoutItsQuotes() throws Exception {
        MediaTestData.guest();
        WebView page = binding(open("content", MediaTestData.served("page.html"))).webView;

        // The id and value carry encoded quotes in the link; the logged event must show read_page
        // and banner without them, keyed by from.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "yiciyuan://event?id=%22read_page%22&key=from&value=%22banner%22"));

        assertEquals("onEvent read_page {from=banner}", ShadowLog.getLogsForTag("UMGameAgent").get(0).msg);
    }

    @Test
    public void aGiftPagesButtonStartsThePurchase() throws Exception {
        // This test signs in through StubApi instead of MediaTestData and builds the gift page
        // from the first banner of the first group served.
        StubApi.start();
        Screens.signIn("qq", "qq-media", null);
        BannerItemEntity gift = StubApi.await(BannerRepository.getInstance().fetchBanners()).values().get(0).get(0);
        // The gift type takes the whole banner entity, serialised to JSON, as its value.
        WebDetailActivity web = open("gift", Gsons.toJson(gift));

        // On the gift page the title text acts as the purchase button.
        binding(web).titleText.performClick();

        Intent purchase = shadowOf(web).getNextStartedActivity();
        assertEquals(FeedActivity.class.getName(), purchase.getComponent().getClassName());
        // getStringExtra returns null for an extra stored as another type, so both extras must
        // have been put as strings.
        assertEquals("21", purchase.getStringExtra("data"));
        assertEquals("gift", purchase.getStringExtra("flag"));
    }
}
