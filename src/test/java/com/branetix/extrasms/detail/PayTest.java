/*
 * Buying story 2's package from ChapterDetailActivity. A guest's tap on the price must open a
 * ShareDialog and no screen, while a signed-in user goes through FeedActivity and Alipay to
 * PayStatusActivity. PayTask.setPaidForTest sets what the payment call reports, and
 * StubServer.markPaid sets whether the server holds the order as paid; the failure and success
 * tests vary these together. tearDown clears the payment flag so a paid result cannot carry into
 * the next test.
 */
package com.branetix.extrasms.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.branetix.extrasms.Screens;
import com.branetix.extrasms.StubApi;
import com.branetix.extrasms.model.manager.HomeDataManager;
import com.branetix.extrasms.entity.response.StoryIntroductionItemEntity;
import com.branetix.extrasms.repository.UserRepository;
import com.branetix.extrasms.view.activity.conversation.ConversationActivity;
import com.branetix.extrasms.view.activity.story.ChapterDetailActivity;
import com.branetix.extrasms.view.activity.story.FeedActivity;
import com.branetix.extrasms.view.activity.story.PayStatusActivity;
import com.branetix.extrasms.view.dialog.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Buying a story's package from its detail, and the payment result.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Before
    public void setUp() {
        StubApi.start();
    }

    @After
    public void tearDown() {
        PayTask.setPaidForTest(false);
    }

    /**
     * Returns only after the ¥6.00 price has appeared, so callers can click it knowing the
     * packages have loaded.
     */
    private static ChapterDetailActivity openDetail(int storyId) throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ChapterDetailActivity.start(home, storyId);
        ChapterDetailActivity detail = Robolectric.buildActivity(ChapterDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.waitFor(detail, "¥6.00");
        return detail;
    }

    /**
     * Buys story 2's package with Alipay from its detail, and opens the result screen it leads to;
     * with paid, the payment service's notice for the order reaches the server first.
     */
    private static PayStatusActivity buyWithAlipay(boolean paid) throws Exception {
        ChapterDetailActivity detail = openDetail(2);
        Screens.click(detail.getWindow().getDecorView(), "¥6.00");
        Intent feed = shadowOf(detail).getNextStartedActivity();
        assertEquals(FeedActivity.class.getName(), feed.getComponent().getClassName());
        FeedActivity pay = Robolectric.buildActivity(FeedActivity.class, feed).setup().get();
        Screens.waitFor(pay, "合计：¥6.00");
        Screens.click(pay.getWindow().getDecorView(), "支付宝");
        // fetchOrders(1) is read after Alipay is chosen but before paying, and the first order of
        // the first result is taken. At this point that is expected to be this purchase's order.
        if (paid) {
            StubServer.markPaid(StubApi.await(UserRepository.getInstance().fetchOrders(1)).values().get(0)
                    .getData().get(0).getOrderNumber());
        }
        Screens.click(pay.getWindow().getDecorView(), "立即支付");
        Intent result = Screens.nextStarted();
        assertEquals(PayStatusActivity.class.getName(), result.getComponent().getClassName());
        return Robolectric.buildActivity(PayStatusActivity.class, result).setup().get();
    }

    @Test
    public void guestTappingBuyIsSentToLogIn() throws Exception {
        Screens.signIn(null, "guest-device", null);
        ChapterDetailActivity detail = openDetail(2);

        Screens.click(detail.getWindow().getDecorView(), "¥6.00");

        // getLatestDialog gives the last dialog created; its string is the failure message. The
        // null next activity shows that the tap opened no screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof ShareDialog && dialog.isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void unpaidAlipayPaymentOffersToBuyAgain() throws Exception {
        Screens.signIn("wechat", "wx-1", "小雨");

        PayStatusActivity result = buyWithAlipay(false);

        // Without the paid flag or markPaid, the result shows the failure title, the package, a
        // cancelled notice and a buy-again button, and that button only closes the result screen.
        Screens.waitFor(result, "投喂失败|解锁第二章|支付已取消|重新购买|");
        Screens.click(result.getWindow().getDecorView(), "重新购买");
        assertTrue(result.isFinishing());
    }

    @Test
    public void paidPaymentOffersTheBoughtStory() throws Exception {
        Screens.signIn("wechat", "wx-1", "小雨");
        PayTask.setPaidForTest(true);
        // Clearing the cached home data lets the later wait tell when the payment has reloaded it,
        // instead of passing on the data already held.
        HomeDataManager.getInstance().getHomeData().set(null);

        PayStatusActivity result = buyWithAlipay(true);
        // Drains any intent the result screen started while being set up, so it cannot be taken
        // later for the story's intent.
        shadowOf(result).getNextStartedActivity();

        Screens.waitFor(result, "支付成功|解锁第二章|返回首页|");
        // The button finds the bought story, now open, in the home data that the payment refreshes.
        StubApi.until(() -> HomeDataManager.getInstance().getHomeData().get() != null);
        assertFalse(HomeDataManager.getInstance().getHomeData().get().getStoryIntroductionEntity().getStory()
                .stream().filter(story -> story.getId() == 2).findFirst().get().isLock());
        Screens.click(result.getWindow().getDecorView(), "返回首页");
        // Going home first asks for confirmation in a dialog. Only its confirm starts
        // ConversationActivity, which carries the story in the "chapter_detail" extra.
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        Intent story = Screens.nextStarted();
        assertEquals(ConversationActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(2, ((StoryIntroductionItemEntity) story.getParcelableExtra("chapter_detail")).getId());
    }
}
