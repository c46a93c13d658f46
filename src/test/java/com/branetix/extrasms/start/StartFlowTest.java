package com.branetix.extrasms.start;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.branetix.extrasms.R;
import com.branetix.extrasms.StubApi;
import com.branetix.extrasms.databinding.TouristDialogBinding;
import com.branetix.extrasms.model.manager.UserManager;
import com.branetix.extrasms.view.activity.SplashActivity;
import com.branetix.extrasms.view.activity.StartActivity;
import com.branetix.extrasms.view.activity.conversation.ConversationActivity;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.yanzhenjie.permission.PermissionFragment;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import io.galvafen.library.viewmodel.ViewModelDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.Supplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (jobs 1-6): the launcher's splash, the start screen it opens, the logins, the resource
 * download and the way into the chat, on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private Application app;

    @Before
    public void setUp() {
        StubApi.start();
        app = RuntimeEnvironment.getApplication();
        // The user manager is a singleton that outlives a test's application: start logged out.
        UserManager.getInstance().logout();
    }

    /** The launcher's splash, then the start screen it opens. */
    private StartActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(StartActivity.class, next).setup().get();
    }

    private StartActivity launchGranted() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        return launch();
    }

    /** Runs the main looper, its clock going with real time, until value gives non-null (at most 10 s). */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        T result = value.get();
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            result = value.get();
        }
        return result;
    }

    /** The login area once the start screen shows it, or null. */
    private static ViewGroup loginArea(StartActivity start) throws InterruptedException {
        return waitFor(() -> {
            View other = start.findViewById(R.id.fly_other_login);
            return other.getVisibility() == View.VISIBLE ? (ViewGroup) start.findViewById(R.id.lly_start_login) : null;
        });
    }

    private static Intent chatStarted(StartActivity start) throws InterruptedException {
        Intent chat = waitFor(() -> shadowOf(start).getNextStartedActivity());
        assertNotNull(chat);
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        return chat;
    }

    /** "Other login", then the tourist dialog's confirm, into the chat. */
    private static void playAsGuest(StartActivity start) throws InterruptedException {
        assertNotNull(loginArea(start));
        start.findViewById(R.id.fly_other_login).performClick();
        ((TouristDialogBinding) ((ViewModelDialog) ShadowDialog.getLatestDialog()).getBinding()).okButton.performClick();
        chatStarted(start);
    }

    @Test
    public void guestReachesTheChatWithTheScriptCached() throws Exception {
        StartActivity start = launchGranted();
        playAsGuest(start);
        assertTrue(start.isFinishing());
        assertTrue(new File(app.getFilesDir(), "1.script").exists());
    }

    @Test
    public void qqLoginSignsInThroughTheServer() throws Exception {
        StartActivity start = launchGranted();
        loginArea(start).getChildAt(0).performClick();
        chatStarted(start);
        String qqName = ShareSDK.getPlatform(QQ.NAME).getDb().getUserName();
        assertEquals(qqName, UserManager.getInstance().getUser().get().getName());
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void storedLoginSkipsTheLoginArea() throws Exception {
        playAsGuest(launchGranted());

        StartActivity again = launch();
        chatStarted(again);
        assertEquals(View.GONE, again.findViewById(R.id.fly_other_login).getVisibility());
    }

    @Test
    public void rejectedTokenReturnsToLogin() throws Exception {
        UserManager.getInstance().setServerToken("expired");
        StartActivity start = launchGranted();
        assertNotNull(loginArea(start));
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void noticeShowsOnce() throws Exception {
        StubServer.setNotice("今晚维护");
        StartActivity first = launchGranted();
        Dialog notice = waitFor(ShadowDialog::getLatestDialog);
        assertTrue(shadowOf(notice.getWindow().getDecorView()).innerText().contains("今晚维护"));
        notice.dismiss();

        StartActivity second = launch();
        assertNotNull(loginArea(second));
        assertSame(notice, ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateDownloadsThePackageAndOpensTheInstaller() throws Exception {
        // Android creates the manifest's providers at process start; Robolectric only on request.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        StubServer.setAppVersion(25, true);
        launchGranted();
        Dialog update = waitFor(ShadowDialog::getLatestDialog);
        update.findViewById(R.id.tv_hint_cancel).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != update && again.isShowing());
        again.findViewById(R.id.tv_hint_confirm).performClick();
        Intent install = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(app.getExternalCacheDir(), "file.apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void refusingStoragePermissionClosesTheScreen() {
        StartActivity start = launch();
        Fragment request = start.getFragmentManager().findFragmentByTag(PermissionFragment.TAG);
        request.onRequestPermissionsResult(1, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(start.isFinishing());
    }
}
