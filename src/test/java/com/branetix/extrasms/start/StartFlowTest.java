/*
 * Walks the app start. SplashActivity, given two seconds of main-looper time, starts StartActivity
 * and finishes. StartActivity asks for permissions, then shows its login area, or skips it for a
 * stored login, and leads to ConversationActivity. launchGranted grants PERMISSIONS before
 * launching; the refusal test uses launch alone, so the permission request is still pending. The
 * helpers assert each screen change as they go, so a test fails at the step that went wrong.
 */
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
import com.branetix.extrasms.Screens;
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

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher's splash, the start screen it opens, the logins, the resource
 * download and the way into the chat, on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * Both permissions are granted up front by launchGranted; without them StartActivity asks
     * through a PermissionFragment, as the last test relies on.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private Application app;

    @Before
    public void setUp() {
        StubApi.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** The launcher's splash, then the start screen it opens. */
    private StartActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs two seconds of main-looper time so the splash's pending start of StartActivity
        // fires before its intent is read.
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

    /** Waits for the start screen to show its login area, and returns it. */
    private static ViewGroup loginArea(StartActivity start) throws Exception {
        // The login area counts as ready once the other-login view is visible. The returned
        // container holds the login buttons, and its first child is used as the QQ button.
        StubApi.until(() -> start.findViewById(R.id.fly_other_login).getVisibility() == View.VISIBLE);
        return start.findViewById(R.id.lly_start_login);
    }

    private static Intent chatStarted() throws Exception {
        Intent chat = Screens.nextStarted();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        return chat;
    }

    /** "Other login", then the tourist dialog's confirm, into the chat. */
    private static void playAsGuest(StartActivity start) throws Exception {
        loginArea(start);
        // The tourist dialog is taken as the latest dialog, cast to a ViewModelDialog; its OK
        // button confirms playing as a guest.
        start.findViewById(R.id.fly_other_login).performClick();
        ((TouristDialogBinding) ((ViewModelDialog) ShadowDialog.getLatestDialog()).getBinding()).okButton.performClick();
        chatStarted();
    }

    @Test
    public void guestReachesTheChatWithTheScriptCached() throws Exception {
        StartActivity start = launchGranted();
        playAsGuest(start);
        assertTrue(start.isFinishing());
        // Reaching the chat must also leave a file named 1.script in the app's files directory.
        assertTrue(new File(app.getFilesDir(), "1.script").exists());
    }

    @Test
    public void qqLoginSignsInThroughTheServer() throws Exception {
        StartActivity start = launchGranted();
        // The first login button is QQ. The name the app then holds for the user must equal the
        // user name in ShareSDK's QQ platform database.
        loginArea(start).getChildAt(0).performClick();
        chatStarted();
        String qqName = ShareSDK.getPlatform(QQ.NAME).getDb().getUserName();
        assertEquals(qqName, UserManager.getInstance().getUser().get().getName());
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void storedLoginSkipsTheLoginArea() throws Exception {
        // A first guest run stores the login. The second launch goes straight to the chat, and its
        // other-login view stays GONE.
        playAsGuest(launchGranted());

        StartActivity again = launch();
        chatStarted();
        assertEquals(View.GONE, again.findViewById(R.id.fly_other_login).getVisibility());
    }

    @Test
    public void rejectedTokenReturnsToLogin() throws Exception {
        // With a token the server rejects, startup must end logged out on the login area, having
        // started no screen.
        UserManager.getInstance().setServerToken("expired");
        StartActivity start = launchGranted();
        loginArea(start);
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void noticeShowsOnce() throws Exception {
        StubServer.setNotice("今晚维护");
        StartActivity first = launchGranted();
        StubApi.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(notice.getWindow().getDecorView()).innerText().contains("今晚维护"));
        notice.dismiss();

        StartActivity second = launch();
        loginArea(second);
        // assertSame holds only if no dialog was created after the first notice, so the second
        // launch did not show it again.
        assertSame(notice, ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateDownloadsThePackageAndOpensTheInstaller() throws Exception {
        // Android creates the manifest's providers at process start; Robolectric only on request.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        StubServer.setAppVersion(25, true);
        launchGranted();
        StubApi.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        // Cancel on a forced update brings up a new dialog, and confirm on that one starts the
        // download.
        update.findViewById(R.id.tv_hint_cancel).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != update && again.isShowing());
        again.findViewById(R.id.tv_hint_confirm).performClick();
        // the download ends on its own thread; the installer opens on an app timer after it
        StubApi.untilOnClock(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer intent is ACTION_VIEW with the Android package archive type. The
        // downloaded file.apk in the external cache must not be empty.
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(app.getExternalCacheDir(), "file.apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void refusingStoragePermissionClosesTheScreen() {
        StartActivity start = launch();
        // Without granted permissions, launch leaves a PermissionFragment. Passing it denials for
        // both permissions with request code 1 must finish the screen.
        Fragment request = start.getFragmentManager().findFragmentByTag(PermissionFragment.TAG);
        request.onRequestPermissionsResult(1, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(start.isFinishing());
    }
}
