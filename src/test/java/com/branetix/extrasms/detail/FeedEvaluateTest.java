/*
 * Follows an order from creation to a published comment. An order is created through
 * OrderRepository with the arguments "11" and "package", and its PayStatusActivity is built from
 * the intent that its start helper records. That result screen then starts FeedEvaluateActivity on
 * its own, where a preset comment is picked and published. After the rating screen finishes, the
 * story introduction is fetched again, and story 2 must carry exactly that comment.
 */
package com.branetix.extrasms.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.branetix.extrasms.Screens;
import com.branetix.extrasms.StubApi;
import com.branetix.extrasms.entity.OrderEntity;
import com.branetix.extrasms.entity.response.CommentEntity;
import com.branetix.extrasms.entity.response.StoryIntroductionItemEntity;
import com.branetix.extrasms.repository.BannerRepository;
import com.branetix.extrasms.repository.OrderRepository;
import com.branetix.extrasms.view.activity.story.FeedEvaluateActivity;
import com.branetix.extrasms.view.activity.story.PayStatusActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Rating a paid order from its result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedEvaluateTest {

    @Before
    public void setUp() throws Exception {
        StubApi.start();
        Screens.signIn("qq", "qq-1", "阿秋");
    }

    @Test
    public void ratingAPaidOrderPostsItsComment() throws Exception {
        OrderEntity order = StubApi.await(OrderRepository.getInstance().createOrder("11", "package")).values().get(0);
        Activity pay = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records an intent on the plain host activity. The result screen has to be
        // built from that intent before it can, in turn, start the rating screen that
        // Screens.nextStarted picks up.
        PayStatusActivity.start(pay, order, null);
        PayStatusActivity result = Robolectric.buildActivity(PayStatusActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();

        Intent rate = Screens.nextStarted();
        assertEquals(FeedEvaluateActivity.class.getName(), rate.getComponent().getClassName());
        FeedEvaluateActivity evaluate = Robolectric.buildActivity(FeedEvaluateActivity.class, rate).setup().get();
        // The preset option is waited for rather than assumed present. Selecting it and then
        // tapping the publish button sends the comment, and the screen finishing marks the request
        // as done.
        Screens.waitFor(evaluate, "期待下一章");
        Screens.click(evaluate.getWindow().getDecorView(), "期待下一章");
        Screens.click(evaluate.getWindow().getDecorView(), "发布");
        StubApi.until(evaluate::isFinishing);

        List<String> comments = new ArrayList<>();
        // Only comments on story id 2 are collected, so comments elsewhere cannot affect the
        // result. The expected value is the toString of a one-element list, so a comment posted
        // twice would also fail.
        for (StoryIntroductionItemEntity story : StubApi.await(BannerRepository.getInstance().fetchStoryIntroduction()).values().get(0).getStory()) {
            if (story.getId() == 2) {
                for (CommentEntity comment : story.getComments()) {
                    comments.add(comment.getContent());
                }
            }
        }
        assertEquals("[期待下一章]", comments.toString());
    }
}
