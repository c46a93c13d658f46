/*
 * Opens story 1's detail and takes the last RecyclerViewModel in the detail adapter as its payers
 * row. It scrolls that row to its end and taps the last item's avatar, which must start
 * FeedRankActivity. The rank screen is then checked for the lists both tabs load from the server
 * and for switching between the tabs. The h1200dp qualifier gives the screens a tall window to lay
 * out in.
 */
package com.branetix.extrasms.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.branetix.extrasms.R;
import com.branetix.extrasms.Screens;
import com.branetix.extrasms.StubApi;
import com.branetix.extrasms.databinding.TabBinding;
import com.branetix.extrasms.view.activity.story.ChapterDetailActivity;
import com.branetix.extrasms.view.activity.story.FeedRankActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.galvafen.library.viewmodel.RecyclerViewModel;

/**
 * The pay rank a story's detail opens from its payers' row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FeedRankTest {

    @Before
    public void setUp() {
        StubApi.start();
    }

    @Test
    public void bothRankTabsListTheServersUsers() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ChapterDetailActivity.start(home, 1);
        ChapterDetailActivity detail = Robolectric.buildActivity(ChapterDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.waitFor(detail, "木木");
        // The loop keeps overwriting payers, so the last nested list in the adapter wins. If none
        // is found, payers stays null and the scroll below throws.
        RecyclerViewModel<?, ?> payers = null;
        for (int i = 0; i < detail.getViewModel().getAdapter().getItemCount(); i++) {
            if (detail.getViewModel().getAdapter().get(i) instanceof RecyclerViewModel) {
                payers = (RecyclerViewModel<?, ?>) detail.getViewModel().getAdapter().get(i);
            }
        }
        // The nested list only binds items near its visible window. It is scrolled to its last
        // position and the main looper idled before that item's root view is looked up.
        payers.getRecyclerView().scrollToPosition(payers.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        payers.getAdapter().get(payers.getAdapter().getItemCount() - 1).getRootView()
                .findViewById(R.id.iv_rank_avatar).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(FeedRankActivity.class.getName(), open.getComponent().getClassName());
        FeedRankActivity rank = Robolectric.buildActivity(FeedRankActivity.class, open).setup().get();

        // each tab asks the server on its own
        Screens.waitFor(rank, "1|木木|支持|2|小林|很好看|3|七七|结局好感人|4|夏夏|Miko 好可爱|5|阿青|等更新|");
        // The first run above carries rank numbers 1 to 5 before each name and comment. This run
        // lists the entries in another order, with an empty field where the number would be.
        Screens.waitFor(rank, "|南风|第二章呢||七七|结局好感人||阿青|等更新||夏夏|Miko 好可爱||小林|很好看|");
        TabBinding tabs = (TabBinding) rank.getBinding();
        // The rank screen opens on page index 1; tapping the tab labelled 最近 must move the pager
        // to page 0.
        assertEquals(1, tabs.viewPager.getCurrentItem());
        Screens.click(rank.getWindow().getDecorView(), "最近");
        assertEquals(0, tabs.viewPager.getCurrentItem());
    }
}
