/*
 * Prepares StoryDataManager as an open chat would, with story 1's introduction, its script and an
 * activity added for 1 at node "4". It then starts FriendStatusActivity for NPC 1 from a plain
 * host activity. The profile's texts, in order, must show the NPC's details, the server's posts
 * and then the story's moment.
 */
package com.branetix.extrasms.detail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.branetix.extrasms.Screens;
import com.branetix.extrasms.StubApi;
import com.branetix.extrasms.archive.StoryDataManager;
import com.branetix.extrasms.repository.BannerRepository;
import com.branetix.extrasms.repository.ContentRepository;
import com.branetix.extrasms.view.activity.story.FriendStatusActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The profile of a story's NPC, as the chat opens it from her avatar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FriendStatusTest {

    @Before
    public void setUp() throws Exception {
        StubApi.start();
        Screens.signIn(null, "npc-device", null);
    }

    @Test
    public void npcProfileListsItsLives() throws Exception {
        // The chat has story 1 loaded, and Miko's moment (node 4) has come.
        StoryDataManager.getInstance().updateStoryDetail(
                StubApi.await(BannerRepository.getInstance().fetchStoryIntroduction()).values().get(0).getStory().get(0));
        StoryDataManager.getInstance().setScriptData(StubApi.await(ContentRepository.getInstance().fetchScriptData(1)).values().get(0));
        // All three StoryDataManager calls finish before the profile is built, so its first load
        // already sees the story, the script and this added node.
        StoryDataManager.getInstance().addActivity(1, "4");
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        FriendStatusActivity.start(chat, 1);
        FriendStatusActivity profile = Robolectric.buildActivity(FriendStatusActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();

        // Her sign, name and tags, the server's lives (a picture, a link), then the story's moment.
        Screens.waitFor(profile, "喜欢看星星|Miko|学生|天文|Miko|动态|今晚的星空|Miko|天文台开放日|点击查看|动态|Miko|今晚的星空|");
    }
}
