package com.branetix.extrasms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branetix.base.oauth.OAuthRegisterParam;
import com.branetix.extrasms.entity.response.ProfileEntity;
import com.branetix.extrasms.model.User;
import com.branetix.extrasms.model.manager.UserManager;
import com.branetix.extrasms.repository.UserRepository;

/**
 * What a screen shows (the texts of its visible views in layout order, each followed by "|"), taps
 * on it, and the user the pay area's tests sign in as.
 */
public final class Screens {

    /**
     * Signs in on the stand-in server as the login screens do, the profile becoming the current
     * user: with a platform type and id, or as a guest (type null) by this device id.
     */
    public static void signIn(String type, String id, String nickname) throws InterruptedException {
        OAuthRegisterParam param = new OAuthRegisterParam();
        if (type == null) {
            param.setDeviceUniqueId(id);
        } else {
            param.setType(type);
            param.setUniqueId(id);
            param.setNickname(nickname);
        }
        ProfileEntity profile = StubApi.await(UserRepository.getInstance().login(param)).values().get(0);
        UserManager.getInstance().setUser(new User(profile));
    }

    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * Runs the main looper (at most 5 s) until the screen shows the text; lists scroll to their
     * end on the way. Returns what it shows.
     */
    public static String waitFor(Activity activity, String text) throws InterruptedException {
        String shown = null;
        for (int i = 0; i < 250 && (shown == null || !shown.contains(text)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            scrollToEnd(activity.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idle();
            shown = texts(activity.getWindow().getDecorView());
        }
        return shown;
    }

    /**
     * Runs the main looper (at most 5 s) until the activity starts another one, and returns its
     * intent, or null.
     */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Taps the view showing this text, or its nearest clickable parent, as a user would.
     */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + ": " + texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void scrollToEnd(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollToEnd(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
