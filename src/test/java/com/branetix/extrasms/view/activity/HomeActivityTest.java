/*
 * Robolectric tests of HomeActivity on StubServer's home data: the rows of its content list, the
 * banner pager, the side drawer and what the start buttons open. Each test starts StubApi, opens
 * home through AppManager.toHome from a bare activity, and waits for a given text before picking
 * rows by their place in the list.
 */
package com.branetix.extrasms.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.branetix.extrasms.R;
import com.branetix.extrasms.Screens;
import com.branetix.extrasms.StubApi;
import com.branetix.extrasms.archive.StoryDataManager;
import com.branetix.extrasms.databinding.DrawerBaseBinding;
import com.branetix.extrasms.entity.request.UploadArchiveParam;
import com.branetix.extrasms.repository.ContentRepository;
import com.branetix.extrasms.view.activity.conversation.ConversationActivity;
import com.branetix.extrasms.view.activity.illustration.IllustrationActivity;
import com.branetix.extrasms.view.dialog.PackageListDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import io.galvafen.library.AppManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home, opened as AppManager.toHome opens it (the inbox's Back), on the stand-in
 * server's banners and stories (story 1 free and the latest one, story 2 locked). The screen is
 * tall enough to show the banner, the latest story and the continued stories at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class HomeActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so each starts on the same server data.
        StubApi.start();
    }

    /** Home as the inbox's Back opens it, once it shows the given text. */
    private static HomeActivity openHome(String shows) throws Exception {
        Activity inbox = Robolectric.buildActivity(Activity.class).setup().get();
        // toHome is called on a bare Activity, and the home intent is taken from the activities it
        // started.
        AppManager.toHome(inbox);
        Intent intent = shadowOf(inbox).getNextStartedActivity();
        // Resolved through the package manager, which finds the target whether the intent names
        // its class or only matches a filter.
        assertEquals(HomeActivity.class.getName(),
                inbox.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Waiting for the given text makes sure the story rows have loaded before any test reads
        // them.
        Screens.waitFor(home, shows);
        return home;
    }

    /** Banner, latest story, continued stories. */
    private static View row(HomeActivity home, int position) {
        // A child index equals the list position only while the list sits at its top, which holds
        // here since nothing scrolls it.
        return ((RecyclerView) home.findViewById(R.id.rv_content)).getChildAt(position);
    }

    /** Draws frames for a second of the app's time: the drawer slides only as it is drawn. */
    private static void slide(Activity activity) {
        // 50 frames 20 ms apart make 1000 ms of app time; the 320 by 1000 bitmap only receives the
        // drawing.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 1000, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 50; i++) {
            activity.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void showsBothStoriesAndTheTabs() throws Exception {
        HomeActivity home = openHome("星图\n第二章");
        // the latest story with its comment barrage, then the other story
        assertEquals("很好看|星图|第一章|评论|套餐|开始|", Screens.texts(row(home, 1)));
        // Screens.texts puts | after each text in the row. The height check below uses integer
        // arithmetic: for a list 1334 px high, 1334 * 291 / 667 gives 582.
        assertEquals("续作故事|星图\n第二章|购买|", Screens.texts(row(home, 2)));
        // the latest story takes its share (291 of 667) of the list's height
        assertEquals(home.findViewById(R.id.rv_content).getHeight() * 291 / 667, row(home, 1).getHeight());

        DrawerBaseBinding binding = (DrawerBaseBinding) home.getBinding();
        binding.avatarView.performClick();
        slide(home);
        // The avatar click opens the drawer only once frames have been drawn.
        assertTrue(binding.drawerLayout.isDrawerOpen(GravityCompat.START));
        Screens.click(home.findViewById(R.id.fly_drawer), "相册");
        assertEquals(IllustrationActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        slide(home);
        // Starting the album screen closes the drawer again.
        assertFalse(binding.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void eachBannerOpensItsScreen() throws Exception {
        HomeActivity home = openHome("星图\n第二章");
        ViewPager pages = (ViewPager) ((ViewGroup) row(home, 0)).getChildAt(0);
        Set<String> opened = new HashSet<>();
        // Each page child is clicked in turn, and one string per started screen is recorded.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            String screen = intent.getComponent().getShortClassName();
            if (intent.hasExtra("url_type")) {
                // url_type, plus a marker when url_url contains the gift-package text, tells the
                // three web pages apart.
                screen += " " + intent.getStringExtra("url_type")
                        + (intent.getStringExtra("url_url").contains("新手礼包") ? " 新手礼包" : "");
            } else if (intent.hasExtra("story_id")) {
                screen += " " + intent.getIntExtra("story_id", 0);
            }
            // A set ignores page order and repeats.
            opened.add(screen);
        }
        Set<String> expected = new HashSet<>();
        expected.add(".view.activity.WebDetailActivity gift 新手礼包");
        expected.add(".view.activity.story.ChapterDetailActivity 2");
        expected.add(".view.activity.story.SubscriptionIntroductionActivity");
        expected.add(".view.activity.WebDetailActivity content");
        expected.add(".view.activity.WebDetailActivity url");
        assertEquals(expected, opened);
    }

    @Test
    public void freeStoryOpensItsChat() throws Exception {
        HomeActivity home = openHome("星图\n第二章");
        Screens.click(row(home, 1), "开始");
        // The chat is built from the started intent and must show the story's opening line.
        Intent intent = Screens.nextStarted();
        assertEquals(ConversationActivity.class.getName(), intent.getComponent().getClassName());
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        Screens.waitFor(chat, "你好，我是Miko。");
    }

    /**
     * A guest who played story 2 (the server puts it first) and whose script is loaded finds it
     * locked again.
     */
    @Test
    public void lockedStoryShowsThePackageSheet() throws Exception {
        // Signs in with only a device id, as a guest.
        Screens.signIn(null, "device-home", null);
        // Records that story 2 was played; assertComplete makes the upload finish before home
        // loads.
        StubApi.await(ContentRepository.getInstance().uploadArchive(new UploadArchiveParam().setStoryId(2).setStatus("")))
                .assertComplete();
        StoryDataManager.getInstance().setScriptData(
                StubApi.await(ContentRepository.getInstance().fetchScriptData(1)).values().get(0));
        HomeActivity home = openHome("星图\n第一章");

        Screens.click(row(home, 1), "开始");
        // The locked story's dialog leads on to the package sheet, whose texts must include the
        // chapter-two unlock line.
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去续费");
        assertTrue(ShadowDialog.getLatestDialog() instanceof PackageListDialog);
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("解锁第二章的全部内容"));
    }
}
