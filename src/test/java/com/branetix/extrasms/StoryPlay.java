package com.branetix.extrasms;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branetix.base.oauth.OAuthRegisterParam;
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
import java.util.concurrent.Callable;

import io.galvafen.library.AppManager;
import io.galvafen.library.ui.adapter.v7.ViewModelAdapter;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the stand-in server's story 1 through the chat screen. Time runs on Robolectric's clock:
 * RxJava's timers go to the main looper, and the app's clock reads follow it where the test
 * instruments the app ({@code @Config(instrumentedPackages = ...)} with the conversation, detail
 * and archive packages, where the chat reads System.currentTimeMillis); the clock starts at the
 * real time, as the server's Date header does.
 */
public final class StoryPlay {

    public static final String PHONE = "13800138000";

    /**
     * A fresh server, fresh app singletons and a guest user, bound to a phone or not; then story 1
     * loaded as the start screen leaves it (home data, the story's detail and script, the album,
     * the dictionary, the archive read).
     */
    public static void begin(boolean phoneBound) throws Exception {
        StubApi.start();
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        RxJavaPlugins.setComputationSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        // (the HTTP client keeps UserManager's token field, so the user is logged out instead)
        UserManager.getInstance().logout();
        for (Class<?> type : new Class<?>[]{StoryDataManager.class, ArchiveManager.class, HomeDataManager.class,
                MusicManager.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ServerTimeChecker.getInstance().reset();
        AppManager.finishAllActivity();
        // the save folder is fixed for the run; it starts empty
        File saves = SaveFileManager.getSaveFile(1).getParentFile();
        saves.mkdirs();
        for (File save : saves.listFiles()) {
            save.delete();
        }

        OAuthRegisterParam guest = new OAuthRegisterParam();
        guest.setDeviceUniqueId("device-chat");
        StubApi.await(UserRepository.getInstance().login(guest)).assertComplete();
        if (phoneBound) {
            StubApi.await(UserRepository.getInstance().sendSmsCode(PHONE)).assertComplete();
            StubApi.await(UserRepository.getInstance().bindPhone(PHONE, StubServer.lastCode(PHONE))).assertComplete();
            UserManager.getInstance().refreshProfile();
            until(() -> UserManager.getInstance().getUser().get().isHasBindPhone());
        }

        HomeDataManager.getInstance().refreshHomeData();
        until(() -> HomeDataManager.getInstance().getHomeData().get() != null);
        StoryDataManager.getInstance().updateStoryDetail(HomeDataManager.getInstance().getHomeData().get()
                .getStoryIntroductionEntity().getStory().get(0));
        StoryDataManager.getInstance().setScriptData(
                StubApi.await(ContentRepository.getInstance().fetchScriptData(1)).values().get(0));
        ArchiveManager.getInstance().getChatMessageStore().updatePhotos(
                StubApi.await(UserRepository.getInstance().fetchPhotoAlbum()).values().get(0));
        ArchiveManager.getInstance().getStoryDataCache().updateDictionaries(
                StubApi.await(ContentRepository.getInstance().fetchDictionaries()).values().get(0));
        ArchiveManager.getInstance().reloadArchive(false);
    }

    public static void end() {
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
        until(() -> rows(chat).size() > 0 && !(rows(chat).get(0) instanceof LoadingItemViewModel));
        return chat;
    }

    public static AbstractFlyoutBinding binding(ConversationActivity chat) {
        return (AbstractFlyoutBinding) chat.getBinding();
    }

    @SuppressWarnings("unchecked")
    public static List<BaseViewModel> rows(ConversationActivity chat) {
        return ((ViewModelAdapter<?>) binding(chat).recyclerBinding.recyclerView.getAdapter()).getData();
    }

    /**
     * The text a row shows (every chat row keeps it in its public "text" field).
     */
    public static String text(BaseViewModel row) {
        try {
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
     * The view showing this text (or hint, or description), partly or wholly, or null.
     */
    public static View find(View root, String text, boolean partial) {
        CharSequence shown = root instanceof TextView ? ((TextView) root).getText() : null;
        CharSequence hint = root instanceof TextView ? ((TextView) root).getHint() : null;
        for (CharSequence value : new CharSequence[]{shown, hint, root.getContentDescription()}) {
            if (value != null && (partial ? value.toString().contains(text) : value.toString().equals(text))) {
                return root;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text, partial);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View find(View root, String text) {
        return find(root, text, false);
    }

    /**
     * Waits for the text to show, then taps it (or the row that holds it).
     */
    public static void tap(View root, String text) throws Exception {
        idle(20);
        until(() -> find(root, text) != null);
        View view = find(root, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(0);
    }

    /**
     * Taps the panel at the bottom of the chat (the countdown, the bind-phone hint).
     */
    public static void tapPanel(ConversationActivity chat) {
        idle(20);
        binding(chat).bottomLayout.getChildAt(0).performClick();
        idle(0);
    }

    /**
     * Runs the app for the given time on its clock.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the app in 50 ms steps of its clock until the condition holds (at most 20 s of real
     * time, for the server calls on their own threads).
     */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!condition.call()) {
            assertTrue("condition not met in time", System.nanoTime() < end);
            idle(50);
            Thread.sleep(2);
        }
    }
}
