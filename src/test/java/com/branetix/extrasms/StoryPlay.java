/*
 * Builds the whole app state a chat test needs, then drives the chat on Robolectric's clock. begin
 * must come first: it restarts the server, sends RxJava's computation scheduler to the main
 * looper, drops app singletons and saves, signs a guest in and loads story 1's data in a fixed
 * order; end removes the scheduler hook. open, rows, text and lastText read the chat adapter's
 * rows, while tap, tapPanel and idle move the main looper's clock so the script's timers fire.
 */
package com.branetix.extrasms;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.branetix.extrasms.archive.ArchiveManager;
import com.branetix.extrasms.archive.SaveFileManager;
import com.branetix.extrasms.archive.ServerTimeChecker;
import com.branetix.extrasms.archive.StoryDataManager;
import com.branetix.extrasms.conversation.LoadingItemViewModel;
import com.branetix.extrasms.databinding.AbstractFlyoutBinding;
import com.branetix.extrasms.model.manager.HomeDataManager;
import com.branetix.extrasms.model.manager.MusicManager;
import com.branetix.extrasms.model.manager.UserManager;
import com.branetix.extrasms.repository.ContentRepository;
import com.branetix.extrasms.repository.UserRepository;
import com.branetix.extrasms.view.activity.conversation.ConversationActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;

import io.galvafen.library.AppManager;
import io.galvafen.library.ui.adapter.v7.ViewModelAdapter;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the stand-in server's story 1 through the chat screen. Time runs on Robolectric's clock:
 * RxJava's timers go to the main looper, and the app's clock reads follow it where the test
 * instruments the app ({@code @Config(instrumentedPackages = ...)} with the conversation, detail
 * and archive packages, where the chat reads System.currentTimeMillis); the clock starts at the
 * real time, as the server's Date header does.
 */
public final class StoryPlay {

    /**
     * Used both to request the SMS code and, together with the code the server recorded for it, to
     * bind the guest.
     */
    public static final String PHONE = "13800138000";

    /**
     * A fresh server, fresh app singletons and a guest user, bound to a phone or not; then story 1
     * loaded as the start screen leaves it (home data, the story's detail and script, the album,
     * the dictionary, the archive read).
     */
    public static void begin(boolean phoneBound) throws Exception {
        StubApi.start();
        // Set before anything reads the clock, so the app's times and the server's start from the
        // same moment.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // timer, interval and delay use the computation scheduler by default, so they now fire
        // only when the main looper is idled with its clock moved on.
        RxJavaPlugins.setComputationSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        // (not UserManager: the HTTP client keeps its token field; StubApi.start logged the user out)
        for (Class<?> type : new Class<?>[]{StoryDataManager.class, ArchiveManager.class, HomeDataManager.class,
                MusicManager.class}) {
            // Nulls each class's static instance field so the next getInstance builds a fresh one;
            // a class without that field makes begin throw NoSuchFieldException.
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ServerTimeChecker.getInstance().reset();
        AppManager.finishAllActivity();
        // the save folder is fixed for the run; it starts empty
        File saves = SaveFileManager.getSaveFile(1).getParentFile();
        // mkdirs comes first because listFiles returns null for a folder that does not exist.
        saves.mkdirs();
        for (File save : saves.listFiles()) {
            save.delete();
        }

        Screens.signIn(null, "device-chat", null);
        if (phoneBound) {
            StubApi.await(UserRepository.getInstance().sendSmsCode(PHONE)).assertComplete();
            StubApi.await(UserRepository.getInstance().bindPhone(PHONE, StubServer.lastCode(PHONE))).assertComplete();
            // The profile refresh runs asynchronously, so the wait runs the clock until the local
            // user reports the bound phone.
            UserManager.getInstance().refreshProfile();
            StubApi.untilOnClock(() -> UserManager.getInstance().getUser().get().isHasBindPhone());
        }

        HomeDataManager.getInstance().refreshHomeData();
        StubApi.untilOnClock(() -> HomeDataManager.getInstance().getHomeData().get() != null);
        // The story detail is the first story in the home data's introduction list, and open later
        // passes it to the chat.
        StoryDataManager.getInstance().updateStoryDetail(HomeDataManager.getInstance().getHomeData().get()
                .getStoryIntroductionEntity().getStory().get(0));
        // Script, album and dictionaries are fetched directly and handed to the managers, each
        // taking the first value its stream emitted.
        StoryDataManager.getInstance().setScriptData(
                StubApi.await(ContentRepository.getInstance().fetchScriptData(1)).values().get(0));
        ArchiveManager.getInstance().getChatMessageStore().updatePhotos(
                StubApi.await(UserRepository.getInstance().fetchPhotoAlbum()).values().get(0));
        ArchiveManager.getInstance().getStoryDataCache().updateDictionaries(
                StubApi.await(ContentRepository.getInstance().fetchDictionaries()).values().get(0));
        // Runs last, once script, photos and dictionaries are already in place.
        ArchiveManager.getInstance().reloadArchive(false);
    }

    public static void end() {
        // Clears every RxJava hook, including the scheduler handler set in begin; call it after
        // each test that called begin.
        RxJavaPlugins.reset();
    }

    /**
     * Opens the chat as the start screen does (first NPC, the story detail) and waits for its first
     * row.
     */
    public static ConversationActivity open() throws Exception {
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                ConversationActivity.createIntent(RuntimeEnvironment.getApplication(),
                        StoryDataManager.getInstance().getNpcList().get(0).getNpcId(),
                        StoryDataManager.getInstance().getStoryDetail())).setup().get();
        // The first row can be a LoadingItemViewModel while the chat loads; only a real row ends
        // the wait.
        StubApi.untilOnClock(() -> rows(chat).size() > 0 && !(rows(chat).get(0) instanceof LoadingItemViewModel));
        return chat;
    }

    public static AbstractFlyoutBinding binding(ConversationActivity chat) {
        return (AbstractFlyoutBinding) chat.getBinding();
    }

    @SuppressWarnings("unchecked")
    public static List<BaseViewModel> rows(ConversationActivity chat) {
        // Reads the adapter's data, so rows that are scrolled off screen or not yet laid out count
        // too.
        return ((ViewModelAdapter<?>) binding(chat).recyclerBinding.recyclerView.getAdapter()).getData();
    }

    /**
     * The text a row shows (every chat row keeps it in its public "text" field).
     */
    public static String text(BaseViewModel row) {
        try {
            // getField also finds inherited public fields. A row without one fails with
            // AssertionError, and an unset value reads as the text null.
            return String.valueOf(((android.databinding.ObservableField<?>) row.getClass().getField("text").get(row)).get());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static String lastText(ConversationActivity chat) {
        List<BaseViewModel> rows = rows(chat);
        return text(rows.get(rows.size() - 1));
    }

    /**
     * Waits, running the app on its clock, for the text to show, then taps it.
     */
    public static void tap(View root, String text) throws Exception {
        // The first 20 ms let short delays that fall due right after the last step run;
        // Screens.click then waits again with the clock still before tapping.
        idle(20);
        StubApi.untilOnClock(() -> Screens.find(root, text) != null);
        Screens.click(root, text);
    }

    /**
     * Taps the panel at the bottom of the chat (the countdown, the bind-phone hint).
     */
    public static void tapPanel(ConversationActivity chat) {
        idle(20);
        // Taps the panel's first child directly, whatever it shows; idle(0) then runs what the
        // click posted without moving the clock.
        binding(chat).bottomLayout.getChildAt(0).performClick();
        idle(0);
    }

    /**
     * Runs the app for the given time on its clock.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
