/*
 * Tests the account screens end to end against the stub server: setUp restarts it, each test signs
 * in a user with its own id, and the personal center is reached through a bare host Activity.
 * Robolectric only records the intents a tap starts, so open and fromCenter build each started
 * activity themselves, and every activity built goes into opened for tearDown. Results are checked
 * on both sides: on screen through Screens, and on the server through serverProfile, toasts,
 * dialogs or the clipboard.
 */
package com.branetix.extrasms.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.PreferenceStore;
import com.branetix.extrasms.R;
import com.branetix.extrasms.Screens;
import com.branetix.extrasms.StubApi;
import com.branetix.extrasms.archive.ArchiveManager;
import com.branetix.extrasms.archive.SaveFileManager;
import com.branetix.extrasms.archive.StoryDataManager;
import com.branetix.extrasms.entity.OrderEntity;
import com.branetix.extrasms.entity.response.ProfileEntity;
import com.branetix.extrasms.entity.response.save.SaveData;
import com.branetix.extrasms.model.manager.MusicManager;
import com.branetix.extrasms.model.manager.UserManager;
import com.branetix.extrasms.repository.ContentRepository;
import com.branetix.extrasms.repository.OrderRepository;
import com.branetix.extrasms.repository.UserRepository;
import com.branetix.extrasms.utils.ClipboardUtils;
import com.branetix.extrasms.view.activity.StartActivity;
import com.branetix.extrasms.view.activity.user.CropActivity;
import com.branetix.extrasms.view.activity.user.PersonalCenterActivity;
import com.branetix.extrasms.view.dialog.ShareDialog;
import com.branetix.extrasms.view.dialog.ThemedBottomSheetDialog;
import com.lyft.android.scissors2.CropView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs, each from the personal center as the chat menu opens it, on the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
    /**
     * Newest first, since setup inserts at index 0, so tearDown destroys screens in the reverse of
     * their opening order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // Restarting also logs out any user a previous test signed in.
        StubApi.start();
    }

    /**
     * Destroys the screens a test opened, so that their view models stop following the user.
     */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T setup(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate and resume and makes the window visible, so the
        // returned activity is laid out.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(0, controller);
        return controller.get();
    }

    private static ProfileEntity serverProfile() throws Exception {
        // Fetched anew from the server instead of read from UserManager, so it shows what the
        // server stored.
        return StubApi.await(UserRepository.getInstance().fetchProfile()).values().get(0);
    }

    private Activity center() {
        // A bare Activity plays the chat; start only records an intent on it, and the second setup
        // builds that intent.
        Activity chat = setup(Activity.class, null);
        PersonalCenterActivity.start(chat);
        return setup(PersonalCenterActivity.class, shadowOf(chat).getNextStartedActivity());
    }

    /**
     * Taps the view and opens the activity that the tap started.
     */
    private Activity open(Activity from, View view) {
        view.performClick();
        // Taken from the source activity's shadow, so only a start from that activity counts; a
        // tap that started nothing fails here.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        try {
            // The class comes from the intent's component; a class that is not an Activity fails
            // in asSubclass.
            return setup(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the activity that the personal center's entry with this id starts.
     */
    private Activity fromCenter(int id) {
        // Each call opens a new center, so two calls leave two centers open.
        Activity center = center();
        return open(center, center.findViewById(id));
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Pre-order: the root first, then each child's matches in child order, hidden views
        // included, so get(0) is the first such view in layout order.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String toastText() {
        // Reads the status text from the toast's custom layout; a toast without that view fails
        // here.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void showsTheNameAndTheMembership() throws Exception {
        Screens.signIn("qq", "member", "小明");
        // A month card paid on the server gives the profile a subscription end date, which the
        // center must show.
        OrderEntity card = StubApi.await(OrderRepository.getInstance().createOrder("1", "month_card")).values().get(0);
        StubServer.markPaid(card.getOrderNumber());
        String end = serverProfile().getSubscriptionEndDate();

        View info = center().findViewById(R.id.fly_container);

        // The name is present right after opening; the end date arrives later and is waited for.
        assertNotNull(Screens.find(info, "小明"));
        StubApi.until(() -> Screens.find(info, "有效期至 " + end) != null);
    }

    @Test
    public void aGuestsTapOpensLogin() throws Exception {
        Screens.signIn(null, "guest-device", null);
        Activity center = center();

        assertNotNull(Screens.find(center.findViewById(R.id.fly_container), "点击登录"));
        // For a guest, tapping the info row shows the share dialog and starts no activity.
        center.findViewById(R.id.tv_personal_info).performClick();

        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(center).getNextStartedActivity());
    }

    @Test
    public void logOutWipesTheSavesAndReturnsToTheStartScreen() throws Exception {
        Screens.signIn("qq", "leaving", "小明");
        // Script data is set before the save is written, and the save must succeed, so the wipe is
        // tested on a real file.
        StoryDataManager.getInstance().setScriptData(StubApi.await(ContentRepository.getInstance().fetchScriptData(1)).values().get(0));
        assertTrue(ArchiveManager.getInstance().getSaveFileManager().saveSaveData(1, new SaveData()));
        // Stored as false here; because the later read defaults to false, it passes only if a true
        // was written in its place.
        PreferenceStore.put("first_time", false);
        Activity center = center();

        center.findViewById(R.id.tv_exit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming in the dialog starts the logout; the wait lasts until the user manager no
        // longer reports a login.
        confirm.findViewById(R.id.tv_hint_confirm).performClick();

        StubApi.until(() -> !UserManager.getInstance().isLoggedIn());
        assertEquals(StartActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        assertTrue(center.isFinishing());
        assertFalse(SaveFileManager.getSaveFile(1).exists());
        // After logout the app's files folder holds nothing at all, saves included.
        assertEquals(0, center.getFilesDir().list().length);
        assertTrue(PreferenceStore.get("first_time", false));
    }

    @Test
    public void aNicknameChangeReachesTheServerAndShows() throws Exception {
        Screens.signIn("qq", "renamed", "小明");
        Activity info = fromCenter(R.id.tv_personal_info);
        // tappable climbs from the label to its clickable row, whose tap opens the nickname
        // screen.
        Activity nickname = open(info, Screens.tappable(root(info), "昵称"));

        views(root(nickname), EditText.class).get(0).setText("大明");
        Screens.click(root(nickname), "保存");

        // The screen finishes once saving is done; the server is then asked directly, and the info
        // screen is waited on until it shows the new name.
        StubApi.until(nickname::isFinishing);
        assertEquals("大明", serverProfile().getNickname());
        StubApi.until(() -> Screens.find(root(info), "大明") != null);
    }

    @Test
    public void aGenderChoiceReachesTheServerAndShows() throws Exception {
        Screens.signIn("qq", "gendered", "小明");
        Activity info = fromCenter(R.id.tv_personal_info);

        Screens.click(root(info), "性别");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ThemedBottomSheetDialog);
        // Choosing woman closes the sheet and sends gender 2 to the server.
        sheet.findViewById(R.id.tv_woman).performClick();

        StubApi.until(() -> !sheet.isShowing());
        assertEquals("2", serverProfile().getGender());
        StubApi.until(() -> Screens.find(root(info), "女") != null);
    }

    @Test
    public void anOverLongSignatureIsCutAtTwoHundred() throws Exception {
        Screens.signIn("qq", "signed", "小明");
        Activity info = fromCenter(R.id.tv_personal_info);
        Activity sign = open(info, Screens.tappable(root(info), "个性签名"));
        StringBuilder longText = new StringBuilder();
        // 250 characters go in; the field keeps 200, as the next assert shows, and the counter
        // reads 200 of 200.
        while (longText.length() < 250) {
            longText.append("星");
        }

        EditText input = views(root(sign), EditText.class).get(0);
        input.setText(longText);
        assertEquals(200, input.getText().length());
        StubApi.until(() -> Screens.find(root(sign), "200/200") != null);
        Screens.click(root(sign), "保存");

        StubApi.until(sign::isFinishing);
        // The server receives exactly the first 200 characters.
        assertEquals(longText.substring(0, 200), serverProfile().getSignature());
    }

    @Test
    public void anAvatarPickIsCroppedUploadedAndSet() throws Exception {
        Screens.signIn("qq", "pictured", "小明");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 300 by 200 PNG in the cache folder plays the picked photo; because it is wider than
        // tall, the square check at the end proves it was cropped.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity info = fromCenter(R.id.tv_personal_info);
        RecyclerView rows = views(root(info), RecyclerView.class).get(0);
        // Five rows must be laid out before the first row's image can be tapped.
        StubApi.until(() -> rows.getChildCount() == 5);

        views(rows.getChildAt(0), ImageView.class).get(0).performClick();
        // The album choice in the dialog starts a pick intent for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        // (the latest activity started, for a result or not, comes first)
        StubApi.until(() -> Intent.ACTION_PICK.equals(shadowOf(info).peekNextStartedActivityForResult().intent.getAction()));
        // getNext consumes the pick request, so the crop request can be peeked next.
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        // Hands back the file as the gallery's answer; the info screen then starts the crop screen
        // for a result.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        StubApi.until(() -> new ComponentName(info, CropActivity.class)
                .equals(shadowOf(info).peekNextStartedActivityForResult().intent.getComponent()));
        Intent cropIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        // The crop screen is built by hand from that intent, and its result is later passed back
        // to the info screen as Android would pass it.
        Activity crop = setup(CropActivity.class, cropIntent);
        CropView cropView = crop.findViewById(R.id.crop_view);
        // The crop view must have its image loaded before it can crop anything.
        StubApi.until(() -> cropView.crop() != null);
        crop.findViewById(R.id.tv_crop_save).performClick();
        assertTrue(crop.isFinishing());
        shadowOf(info).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // Waits until the user's avatar becomes a server file path, then checks that it matches
        // the server profile and downloads it: the 300 by 200 pick must come back square.
        StubApi.until(() -> UserManager.getInstance().getUser().get().getAvatar().contains("/files/"));
        String url = serverProfile().getAvatarUrl();
        assertEquals(url, UserManager.getInstance().getUser().get().getAvatar());
        try (InputStream in = new URL(url).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            assertEquals(uploaded.getWidth(), uploaded.getHeight());
        }
    }

    @Test
    public void aGiftCodeRedeemsOnceAndFailsTheSecondTimeThenShowsTheRules() throws Exception {
        Screens.signIn("qq", "redeemer", "小明");
        // A code already on the clipboard fills the gift code field when the screen opens.
        ClipboardUtils.copyToClipboard("WELCOME");
        Activity gift = fromCenter(R.id.tv_gift_code);
        assertEquals("WELCOME", views(root(gift), EditText.class).get(0).getText().toString());

        // The same button view is tapped throughout; shownToastCount counts every toast in the
        // test, so each wait is for one more toast.
        View exchange = Screens.tappable(root(gift), "兑换");
        exchange.performClick();
        StubApi.until(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("兑换成功：新手礼包", toastText());

        exchange.performClick();
        StubApi.until(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("兑换码已被使用", toastText());

        // after a failure the hint leads to the redeem rules
        Activity rules = open(gift, Screens.tappable(root(gift), "请输入礼包码，每个礼包码只能兑换一次"));
        // Matches with contains, because the rules text holds the phrase inside longer text.
        assertNotNull(Screens.find(root(rules), "每个兑换码只能兑换一次", true));

        // another code then names its own gift
        views(root(gift), EditText.class).get(0).setText("STAR2024");
        exchange.performClick();
        StubApi.until(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("兑换成功：月卡体验券", toastText());
    }

    @Test
    public void anEmptyGiftCodeIsRefused() throws Exception {
        Screens.signIn("qq", "empty-handed", "小明");
        Activity gift = fromCenter(R.id.tv_gift_code);
        assertEquals("", views(root(gift), EditText.class).get(0).getText().toString());

        // click waits for the button; within then allows one real second with the clock still, and
        // no toast may show.
        Screens.click(root(gift), "兑换");

        assertFalse(StubApi.within(() -> ShadowToast.shownToastCount() > 0, 1000));
    }

    @Test
    public void thePurchaseHistoryPagesTheOrdersAndCopiesACode() throws Exception {
        Screens.signIn("qq", "buyer", "小明");
        // One paid gift order is made first, then five month cards not marked paid: six orders in
        // all.
        OrderEntity gift = StubApi.await(OrderRepository.getInstance().createOrder("21", "gift")).values().get(0);
        StubServer.markPaid(gift.getOrderNumber());
        for (int i = 0; i < 5; i++) {
            StubApi.await(OrderRepository.getInstance().createOrder("1", "month_card"));
        }
        Activity history = fromCenter(R.id.tv_purchase_history);
        RecyclerView list = views(root(history), RecyclerView.class).get(0);

        StubApi.until(() -> list.getAdapter().getItemCount() == 6);
        // All six orders are in the adapter, but the gift order's row is not laid out yet, so find
        // does not see it.
        assertNull(Screens.find(root(history), "新手礼包"));
        StubApi.until(() -> {
            // Each poll scrolls one list height further until the gift row is laid out; the count
            // staying at 6 shows that no extra rows came in.
            list.scrollBy(0, list.getHeight());
            return Screens.find(root(history), "新手礼包") != null;
        });
        assertEquals(6, list.getAdapter().getItemCount());
        View giftRow = Screens.find(root(history), "新手礼包");
        // Climbs to the row that is a direct child of the list, so the next click searches only
        // that row.
        while (giftRow.getParent() != list) {
            giftRow = (View) giftRow.getParent();
        }
        Screens.click(giftRow, "兑换码");
        RecyclerView codes = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class).get(0);
        // The codes dialog lists three codes; the first one's text is read and its copy icon
        // tapped.
        StubApi.until(() -> codes.getChildCount() == 3);
        String code = views(codes.getChildAt(0), TextView.class).get(0).getText().toString();
        views(codes.getChildAt(0), ImageView.class).get(0).performClick();

        ClipboardManager clipboard = (ClipboardManager) history.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the share text naming the gift, the copied code and the download
        // link.
        StubApi.until(() -> clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                .equals("【额外短信】《新手礼包》兑换码：" + code + " 下载地址：http://download.example/index.html"));
    }

    @Test
    public void theMusicSwitchTurnsTheMusicOffAndIsRemembered() throws Exception {
        Screens.signIn("qq", "listener", "小明");
        Activity settings = fromCenter(R.id.tv_center_settings);
        // The settings screen shows two switches once it has loaded.
        StubApi.until(() -> views(root(settings), CompoundButton.class).size() == 2);

        // The second switch turns background music off and leaves button sounds on.
        views(root(settings), CompoundButton.class).get(1).performClick();

        assertFalse(MusicManager.getInstance().isBackgroundMusicOn());
        assertTrue(MusicManager.getInstance().isButtonMusicOn());
        // Dropping the music singleton means the reopened screen cannot take its switch states
        // from the old instance.
        MusicManager.releaseInstance();
        Activity again = fromCenter(R.id.tv_center_settings);
        StubApi.until(() -> views(root(again), CompoundButton.class).size() == 2);
        assertFalse(views(root(again), CompoundButton.class).get(1).isChecked());
        assertTrue(views(root(again), CompoundButton.class).get(0).isChecked());
    }
}
