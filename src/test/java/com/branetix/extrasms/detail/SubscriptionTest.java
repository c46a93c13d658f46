/*
 * Creates a month_card order for the signed-in user and marks it paid on StubServer before any
 * screen opens. The detail's open-now button then leads to a SubscriptionIntroductionActivity that
 * already shows an active membership. Finally HomeActivity is built with the cached home data
 * cleared, and story 2 must come back unlocked.
 */
package com.branetix.extrasms.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.branetix.extrasms.Screens;
import com.branetix.extrasms.StubApi;
import com.branetix.extrasms.entity.OrderEntity;
import com.branetix.extrasms.model.manager.HomeDataManager;
import com.branetix.extrasms.repository.OrderRepository;
import com.branetix.extrasms.view.activity.HomeActivity;
import com.branetix.extrasms.view.activity.story.ChapterDetailActivity;
import com.branetix.extrasms.view.activity.story.SubscriptionIntroductionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The monthly subscription screen a story's month card opens, and what a member finds on home.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @Before
    public void setUp() {
        StubApi.start();
    }

    @Test
    public void subscriptionScreenShowsTheUsersMembership() throws Exception {
        Screens.signIn("wechat", "wx-2", "阿月");
        // The card is paid on the server side without any payment screen; markPaid takes the order
        // number that the server returned for it.
        OrderEntity card = StubApi.await(OrderRepository.getInstance().createOrder("1", "month_card")).values().get(0);
        StubServer.markPaid(card.getOrderNumber());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ChapterDetailActivity.start(home, 1);
        ChapterDetailActivity detail = Robolectric.buildActivity(ChapterDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.waitFor(detail, "立即开通");

        Screens.click(detail.getWindow().getDecorView(), "立即开通");
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(SubscriptionIntroductionActivity.class.getName(), open.getComponent().getClassName());
        SubscriptionIntroductionActivity subscription = Robolectric.buildActivity(SubscriptionIntroductionActivity.class, open).setup().get();

        String shown = Screens.waitFor(subscription, "有效期至");
        // The expiry date is matched only by shape, four digits then two and two, since the test
        // does not fix it. The rest pins the user name, the card name, the price of 12.00 per
        // month and the renew button.
        assertTrue(shown, shown.matches(".*阿月\\|有效期至 \\d{4}-\\d\\d-\\d\\d.*\\|月卡\\|¥\\|12.00\\|/月\\|续费\\|.*"));

        // Home, refreshed as it opens, shows the member every story open.
        HomeDataManager.getInstance().getHomeData().set(null);
        // The cached data was set to null above, so the wait below finishes only once HomeActivity
        // has fetched fresh home data.
        Robolectric.buildActivity(HomeActivity.class).setup();
        StubApi.until(() -> HomeDataManager.getInstance().getHomeData().get() != null);
        assertFalse(HomeDataManager.getInstance().getHomeData().get().getStoryIntroductionEntity().getStory()
                .stream().filter(story -> story.getId() == 2).findFirst().get().isLock());
    }
}
