/*
 * Robolectric tests that play story 1 from StubServer in ConversationActivity and follow it into
 * the inbox, the chapter list, the phone-binding screen and the dialogs it opens. Each test starts
 * a run with begin, opens the chat with open, and drives it through the StoryPlay helpers together
 * with StubApi.untilOnClock, which waits on a condition. The tests that wait for Miko to come back
 * online start with begin(true); the phone-gate test starts with begin(false). Local state is
 * checked through ArchiveManager, SaveFileManager and StoryDataManager. Server state is checked by
 * fetching through the repositories until it changes.
 */
package com.branetix.extrasms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.graphics.drawable.ColorDrawable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branetix.extrasms.archive.ArchiveManager;
import com.branetix.extrasms.archive.SaveFileManager;
import com.branetix.extrasms.archive.ServerTimeChecker;
import com.branetix.extrasms.archive.StoryDataManager;
import com.branetix.extrasms.conversation.ConversationLeftImageViewModel;
import com.branetix.extrasms.detail.MessageListViewModel;
import com.branetix.extrasms.detail.SelectedChapterViewModel;
import com.branetix.extrasms.entity.response.StoryIntroductionItemEntity;
import com.branetix.extrasms.entity.response.script.BaseScriptMessage;
import com.branetix.extrasms.entity.response.script.Deserializer;
import com.branetix.extrasms.model.User;
import com.branetix.extrasms.model.manager.UserManager;
import com.branetix.extrasms.repository.BannerRepository;
import com.branetix.extrasms.repository.ContentRepository;
import com.branetix.extrasms.repository.UserRepository;
import com.branetix.extrasms.view.activity.conversation.ConversationActivity;
import com.branetix.extrasms.view.activity.story.BindPhoneActivity;
import com.branetix.extrasms.view.activity.story.MessageListActivity;
import com.branetix.extrasms.view.activity.story.SelectedChapterActivity;
import com.branetix.extrasms.view.dialog.CountPickerDialog;
import com.branetix.extrasms.view.dialog.DictionaryDialog;
import com.branetix.extrasms.view.dialog.TransparentDialog;
import com.branetix.extrasms.viewmodel2.DivideViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.galvafen.library.viewmodel.BaseViewModel;
import stubserver.StubServer;

import static com.branetix.extrasms.Screens.find;
import static com.branetix.extrasms.StoryPlay.*;
import static com.branetix.extrasms.StubApi.untilOnClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playing story 1 of the stand-in server in the chat screen, opened as the start
 * screen or the inbox opens it, and the inbox it leads to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.branetix.extrasms.conversation", "com.branetix.extrasms.detail",
        "com.branetix.extrasms.archive"})
public class ConversationTest {

    // JUnit runs this even when a test fails, so the run each test began is always ended.
    @After
    public void tearDown() {
        end();
    }

    private static List<String> texts(ConversationActivity chat) {
        // Flattens the chat rows into strings so whole conversations can be compared with
        // assertEquals; an image row becomes the word photo and every other row its text.
        List<String> texts = new ArrayList<>();
        for (BaseViewModel row : rows(chat)) {
            texts.add(row instanceof ConversationLeftImageViewModel ? "photo" : text(row));
        }
        return texts;
    }

    /** Plays option 1 up to Miko's offline notice. */
    private static void playToOffline(ConversationActivity chat) throws Exception {
        // Taps the first option, then waits until the offline notice is the newest row.
        tap(binding(chat).bottomLayout, "好啊");
        untilOnClock(() -> "Miko 已离线".equals(lastText(chat)));
    }

    /** Back on the chat: it saves, uploads and opens the inbox. */
    private static Intent saveAndExit(ConversationActivity chat) throws Exception {
        // Waiting for isFinishing lets the chat finish its exit work before the started activity
        // is read.
        chat.onBackPressed();
        untilOnClock(chat::isFinishing);
        Intent inbox = shadowOf(chat).getNextStartedActivity();
        // The inbox intent is returned so callers build the inbox from exactly what the chat sent.
        assertEquals(MessageListActivity.class.getName(), inbox.getComponent().getClassName());
        return inbox;
    }

    @Test
    public void messagesAppearInScriptOrder() throws Exception {
        begin(false);
        ConversationActivity chat = open();
        // The second option showing in the bottom panel means the opening lines have all arrived,
        // so the list is complete before it is compared.
        untilOnClock(() -> find(binding(chat).bottomLayout, "不去了") != null);

        List<String> expected = new ArrayList<>();
        expected.add("你好，我是Miko。");
        expected.add("我在旧书店找到一本星图。");
        expected.add("photo");
        expected.add("你愿意陪我去天文台吗？");
        expected.add("");
        assertEquals(expected, texts(chat));
    }

    @Test
    public void theSecondOptionFollowsItsBranch() throws Exception {
        begin(false);
        ConversationActivity chat = open();
        // Picking the second option adds its own text as the newest row, and its branch ends with
        // the button that later opens the day picker.
        tap(binding(chat).bottomLayout, "不去了");

        untilOnClock(() -> find(binding(chat).bottomLayout, "回到某天") != null);
        assertEquals("不去了", lastText(chat));
    }

    @Test
    public void anOfflineNpcsMessageWaitsForItsTime() throws Exception {
        begin(true);
        ConversationActivity chat = open();
        playToOffline(chat);

        // Absent after 9 seconds of app time and present after 10: the online notice is due after
        // more than 9 and at most 10 seconds.
        idle(9000);
        assertFalse(texts(chat).contains("Miko 已上线"));
        idle(1000);
        assertTrue(texts(chat).contains("Miko 已上线"));
    }

    @Test
    public void theRewardVideoSkipsTheWait() throws Exception {
        begin(true);
        // Sets the ad switch before the chat opens; the wait on show_ad then makes sure the app
        // has stored it before play starts.
        StubServer.setAdSwitch(25, 0);
        ConversationActivity chat = open();
        untilOnClock(() -> PreferenceStore.get("show_ad", false));
        playToOffline(chat);
        // The reward-video button has to be in the panel before tapPanel is used.
        untilOnClock(() -> find(binding(chat).bottomLayout, "看视频", true) != null);

        tapPanel(chat);
        // Checked straight after the tap with no idle, so the online notice comes without the
        // timed wait.
        assertTrue(texts(chat).contains("Miko 已上线"));
    }

    @Test
    public void theD2GateWaitsForABoundPhone() throws Exception {
        begin(false);
        ConversationActivity chat = open();
        playToOffline(chat);
        // Waits for the gate text in the bottom panel after the offline notice.
        untilOnClock(() -> find(binding(chat).bottomLayout, "绑定手机号后才能继续故事") != null);
        // 15 seconds is beyond the 10 after which the online notice appears in
        // anOfflineNpcsMessageWaitsForItsTime, yet the offline notice stays newest, so the gate
        // holds the story.
        idle(15000);
        assertEquals("Miko 已离线", lastText(chat));

        tapPanel(chat);
        // The panel starts BindPhoneActivity for a result, and its intent is used to build that
        // screen by hand.
        Intent bind = shadowOf(chat).getNextStartedActivityForResult().intent;
        BindPhoneActivity bindScreen = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        ((TextView) find(bindScreen.getWindow().getDecorView(), "请输入手机号")).setText(PHONE);
        tap(bindScreen.getWindow().getDecorView(), "获取验证码");
        // The verification code is read back from StubServer for this phone number once it has
        // been issued.
        untilOnClock(() -> StubServer.lastCode(PHONE) != null);
        ((TextView) find(bindScreen.getWindow().getDecorView(), "请输入验证码")).setText(StubServer.lastCode(PHONE));
        tap(bindScreen.getWindow().getDecorView(), "绑定");
        untilOnClock(bindScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bindScreen).getResultCode());

        // The bind screen's OK result is handed to the chat with receiveResult, after which the
        // chat goes on to the online notice.
        shadowOf(chat).receiveResult(bind, Activity.RESULT_OK, null);
        untilOnClock(() -> "Miko 已上线".equals(lastText(chat)));
    }

    @Test
    public void saveAndExitThenReopenResumesAtTheSameNode() throws Exception {
        begin(false);
        ConversationActivity chat = open();
        untilOnClock(() -> find(binding(chat).bottomLayout, "不去了") != null);
        List<String> before = texts(chat);

        // Built from the exact intent the chat started on Back.
        MessageListActivity inbox = Robolectric.buildActivity(MessageListActivity.class, saveAndExit(chat)).setup().get();
        // Tapping the NPC's row in the inbox starts the chat again.
        tap(inbox.getWindow().getDecorView(), "Miko");
        Intent reopen = shadowOf(inbox).getNextStartedActivity();
        ConversationActivity again = Robolectric.buildActivity(ConversationActivity.class, reopen).setup().get();
        untilOnClock(() -> find(binding(again).bottomLayout, "不去了") != null);
        // Same rows in the same order, so the save kept the place in the script.
        assertEquals(before, texts(again));
    }

    @Test
    public void theInboxCountsTheMessagesThatCameWhileAway() throws Exception {
        begin(true);
        ConversationActivity chat = open();
        playToOffline(chat);

        MessageListActivity inbox = Robolectric.buildActivity(MessageListActivity.class, saveAndExit(chat)).setup().get();
        // Right after the exit, the offline notice is the newest message shown in the inbox.
        untilOnClock(() -> find(inbox.getWindow().getDecorView(), "Miko 已离线") != null);
        // 11 seconds passes the 10 after which the online notice is due, so the lines queued
        // behind it arrive while the inbox is open.
        idle(11000);
        untilOnClock(() -> find(inbox.getWindow().getDecorView(), "早上好，我们出发吧！") != null);
        // A view showing 2 is looked for as the count of messages that came while the chat was
        // closed.
        assertNotNull(find(inbox.getWindow().getDecorView(), "2"));
    }

    @Test
    public void theInboxKeepsOneRowPerNpcWhenAnEarlierNpcHasNoChat() throws Exception {
        begin(true);
        // Loads story 2's script straight from the repository instead of playing up to it.
        StoryDataManager.getInstance().setScriptData(
                StubApi.await(ContentRepository.getInstance().fetchScriptData(2)).values().get(0));
        // story 2 lists 阿澈 before Miko; only Miko has a chat, and her next line came while away
        Map<String, BaseScriptMessage> nodes = StoryDataManager.getInstance().getScriptData().getStoryData();
        List<BaseScriptMessage> chat = new ArrayList<>();
        chat.add(nodes.get("3"));
        BaseScriptMessage came = nodes.get("4");
        // Given a display time a second in the past, so the node has already come by the time the
        // inbox opens.
        came.setDisplayTime(System.currentTimeMillis() - 1000);
        List<BaseScriptMessage> away = new ArrayList<>();
        away.add(came);
        // saveProgress has to report success before the inbox reads the save.
        assertTrue(ArchiveManager.getInstance().saveProgress(1, chat, away));

        MessageListActivity inbox = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.createIntent(RuntimeEnvironment.getApplication(), "2")).setup().get();
        MessageListViewModel list = (MessageListViewModel) inbox.getViewModel();
        // Waiting until the view model holds the queued node shows the inbox has read the save.
        untilOnClock(() -> list.lastMessages.contains(came));
        // One more second lets the list settle before its size is checked.
        idle(1000);
        // Exactly one row, and the other NPC's line appears nowhere on screen.
        assertEquals(1, list.getAdapter().size());
        assertNull(find(inbox.getWindow().getDecorView(), "阿澈给你看照片了吗？"));
    }

    @Test
    public void aQueuedTimelineStepWithoutAPhotoIsPassedOver() throws Exception {
        begin(true);
        // Miko went offline; a moment without a photo is queued before she comes back (node 8)
        Map<String, BaseScriptMessage> nodes = StoryDataManager.getInstance().getScriptData().getStoryData();
        // Parsed with the app's own Gson setup so it is read the way script nodes are: a
        // system_timeline with no photo field, nextid 8 and a 500 ms delay.
        BaseScriptMessage moment = Deserializer.getBaseScriptMessageGSON().fromJson("{\"node\": \"7a\", \"story_id\": 1, "
                + "\"npc_id\": 1, \"role\": \"Miko\", \"day\": \"D1\", \"type\": \"system_timeline\", "
                + "\"content\": {\"ZH_CN\": \"散步\"}, \"nextid\": \"8\", \"next_message_delay_time\": 500}",
                BaseScriptMessage.class);
        // Put into the loaded node map so that a lookup of 7a by id finds it.
        nodes.put("7a", moment);
        // Due 5 seconds ahead, so it is still queued when the chat reopens.
        moment.setDisplayTime(System.currentTimeMillis() + 5000);
        List<BaseScriptMessage> chat = new ArrayList<>();
        chat.add(nodes.get("7"));
        List<BaseScriptMessage> away = new ArrayList<>();
        away.add(moment);
        assertTrue(ArchiveManager.getInstance().saveProgress(1, chat, away));

        ConversationActivity reopened = open();
        // Reaching the online notice means the queued step was passed over and the script went on.
        untilOnClock(() -> "Miko 已上线".equals(lastText(reopened)));
    }

    @Test
    public void theBadEndingsDayPickerRewindsToTheDaysFirstNode() throws Exception {
        begin(false);
        ConversationActivity chat = open();
        tap(binding(chat).bottomLayout, "不去了");
        tap(binding(chat).bottomLayout, "回到某天");
        // The day-picker button opens a CountPickerDialog, which is confirmed as it opens.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof CountPickerDialog);

        tap(picker.getWindow().getDecorView(), "确定");
        // The rewind shrinks the list to a single row holding the opening line.
        untilOnClock(() -> rows(chat).size() == 1);
        assertEquals("你好，我是Miko。", lastText(chat));
    }

    @Test
    public void aHappyEndingUnlocksTheNextChapter() throws Exception {
        begin(true);
        ConversationActivity chat = open();
        playToOffline(chat);
        // In this run the next-chapter button shows after the offline notice.
        untilOnClock(() -> find(binding(chat).bottomLayout, "下一章") != null);
        // Polls the server until the second story of the first introduction entry is unlocked, so
        // the unlock has been uploaded before the button is used.
        untilOnClock(() -> !StubApi.await(BannerRepository.getInstance().fetchStoryIntroduction()).values().get(0)
                .getStory().get(1).isLock());

        tap(binding(chat).bottomLayout, "下一章");
        // The next-chapter tap asks for confirmation first; the started intent must then carry
        // chapter id 2.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        Intent next = Screens.nextStarted();
        assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, ((StoryIntroductionItemEntity) next.getParcelableExtra("chapter_detail")).getId());
    }

    @Test
    public void chapterSelectFromTheMenuOpensTheChosenChapter() throws Exception {
        begin(false);
        ConversationActivity chat = open();
        // Opens the menu popup; the chapter item is then tapped in the latest popup window
        // Robolectric recorded.
        find(binding(chat).getRoot(), "菜单", true).performClick();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "章节");
        Intent select = shadowOf(chat).getNextStartedActivity();
        assertEquals(SelectedChapterActivity.class.getName(), select.getComponent().getClassName());

        SelectedChapterActivity chapters = Robolectric.buildActivity(SelectedChapterActivity.class, select).setup().get();
        tap(chapters.getWindow().getDecorView(), "第一章");
        // each chapter is followed by a grey line
        DivideViewModel divider = (DivideViewModel) ((SelectedChapterViewModel) chapters.getViewModel()).getAdapter().get(1);
        View line = ((ViewGroup) divider.getView().getBinding().getRoot()).getChildAt(0);
        // 0xFF4F4F4F is fully opaque, and getColor returns the alpha too, so the alpha byte is
        // part of the match.
        assertEquals(0xFF4F4F4F, ((ColorDrawable) line.getBackground()).getColor());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        Intent chosen = Screens.nextStarted();
        // The default 0 given to getIntExtra would show up if npc_id were missing, so -1 proves
        // the extra was put.
        assertEquals(-1, chosen.getIntExtra("npc_id", 0));
        assertEquals(1, ((StoryIntroductionItemEntity) chosen.getParcelableExtra("chapter_detail")).getId());
    }

    @Test
    public void aDictionaryWordOpensItsCardAndIsUnlocked() throws Exception {
        begin(false);
        ConversationActivity chat = open();
        // Waits until the second row carries the line that holds the dictionary word before
        // looking for it in the recycler.
        untilOnClock(() -> rows(chat).size() > 1 && "我在旧书店找到一本星图。".equals(text(rows(chat).get(1))));
        TextView line = (TextView) find(binding(chat).recyclerBinding.recyclerView, "我在旧书店找到一本星图。");
        // The word is a ClickableSpan on the line's Spanned text, collected over its whole length.
        ClickableSpan[] word = ((Spanned) line.getText()).getSpans(0, line.getText().length(), ClickableSpan.class);

        // Clicks the first span directly, as a tap on the word would.
        word[0].onClick(line);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DictionaryDialog);
        // Checked twice: in the local cache at once, and on the server once the unlock is
        // uploaded.
        assertFalse(ArchiveManager.getInstance().getStoryDataCache().getDictionaryItem(1, 1).isLock());
        untilOnClock(() -> !StubApi.await(ContentRepository.getInstance().fetchDictionaries()).values().get(0)
                .get(0).getDictionaries().get(0).isLock());
    }

    @Test
    public void aPhotoMessageUnlocksTheAlbumPhoto() throws Exception {
        begin(false);
        ConversationActivity chat = open();
        // More than two rows means the photo row, third in script order, has arrived.
        untilOnClock(() -> rows(chat).size() > 2);

        assertFalse(ArchiveManager.getInstance().getChatMessageStore().getPhoto("P101").isLock());
        untilOnClock(() -> !StubApi.await(UserRepository.getInstance().fetchPhotoAlbum()).values().get(0).get(0).isLock());
    }

    @Test
    public void theGuideShowsOnce() throws Exception {
        // Two full plays, each begun afresh; the guide dialog must show in only one of them.
        for (int play = 0; play < 2; play++) {
            begin(true);
            playToOffline(open());
            // Lets pending dialogs show before the next play begins.
            idle(600);
        }
        int guides = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Counts TransparentDialog among all dialogs shown across both plays.
            guides += dialog instanceof TransparentDialog ? 1 : 0;
        }
        assertEquals(1, guides);
    }

    @Test
    public void withoutServerTimeAQueuedStoryStopsAndLeaves() throws Exception {
        begin(true);
        ConversationActivity chat = open();
        playToOffline(chat);
        // The user object is kept so that its replacement marks the profile refresh as done.
        User user = UserManager.getInstance().getUser().get();
        saveAndExit(chat);
        // the inbox's profile refresh (whose answer sets the server time) is over
        untilOnClock(() -> UserManager.getInstance().getUser().get() != user);

        // Drops the stored server time before the queued story is reopened.
        ServerTimeChecker.getInstance().reset();
        ConversationActivity again = open();
        // The chat reports the missing time in a dialog; acknowledging it finishes the chat and
        // starts the inbox.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "知道了");
        untilOnClock(again::isFinishing);
        assertEquals(MessageListActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCorruptSaveFileIsDroppedAndTheStoryStartsOver() throws Exception {
        begin(false);
        // Overwrites story 1's save file with bytes that are not a save before the chat opens.
        try (FileOutputStream garbage = new FileOutputStream(SaveFileManager.getSaveFile(1))) {
            garbage.write("not a save".getBytes("UTF-8"));
        }

        ConversationActivity chat = open();
        // Read right after open: the chat starts from the first line when the save cannot be read.
        assertEquals("你好，我是Miko。", text(rows(chat).get(0)));
        // The unreadable file is deleted rather than left for the next open.
        assertFalse(SaveFileManager.getSaveFile(1).exists());
    }
}
