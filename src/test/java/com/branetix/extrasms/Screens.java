/*
 * Reads and drives Robolectric view trees: texts flattens what a tree shows and find picks the
 * first view whose text, hint or description matches, both walking children depth-first in child
 * order. The waits poll through StubApi.within with the main looper's clock standing still. click
 * idles the looper once more, so what the tap posted has run before the caller looks.
 */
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

import org.robolectric.RuntimeEnvironment;

/**
 * What a screen shows (the texts of its visible views in layout order, each followed by "|"), the
 * views that show a text and taps on them, the activity the app starts next, and signing in as the
 * login screens do. Waits are StubApi's (the main looper's clock stands still).
 */
public final class Screens {

    /**
     * Signs in on the stand-in server as the login screens do, the profile becoming the current
     * user: with a platform type and id, or as a guest (type null) by this device id.
     */
    public static void signIn(String type, String id, String nickname) throws Exception {
        // A guest sends only the device id, so the nickname argument is ignored when type is null.
        OAuthRegisterParam param = new OAuthRegisterParam();
        if (type == null) {
            param.setDeviceUniqueId(id);
        } else {
            param.setType(type);
            param.setUniqueId(id);
            param.setNickname(nickname);
        }
        // get(0) takes the first profile the login emitted; it throws if the call failed or
        // nothing came within StubApi.LIMIT.
        ProfileEntity profile = StubApi.await(UserRepository.getInstance().login(param)).values().get(0);
        UserManager.getInstance().setUser(new User(profile));
    }

    /**
     * For example, a layout holding TextView A, a gone TextView B and a group with TextView C
     * yields A|C|. An INVISIBLE or GONE view drops its whole subtree, because the check runs
     * before descending.
     */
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
     * Waits until the screen shows the text, lists scrolling to their end on the way; fails if it
     * never does. Returns what it shows.
     */
    public static String waitFor(Activity activity, String text) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Each poll scrolls every list to its end, then idles the looper, so layout and posted
        // updates happen before the text is read again.
        if (!StubApi.within(() -> {
            scrollToEnd(root);
            shadowOf(Looper.getMainLooper()).idle();
            return texts(root).contains(text);
        }, StubApi.LIMIT)) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        return texts(root);
    }

    /**
     * Waits for the app to start an activity, and returns its intent.
     */
    public static Intent nextStarted() throws Exception {
        // peek leaves the intent queued while waiting and get then removes it, so the next call
        // waits for a later start.
        StubApi.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The view showing this text (or hint, or description), partly or wholly, or null.
     */
    public static View find(View root, String text, boolean partial) {
        CharSequence shown = root instanceof TextView ? ((TextView) root).getText() : null;
        CharSequence hint = root instanceof TextView ? ((TextView) root).getHint() : null;
        // The root is tested before its children, so an enclosing view described by the text wins
        // over the child that shows it. Looking for Save, a view showing Save all matches only
        // when partial is true.
        for (CharSequence value : new CharSequence[]{shown, hint, root.getContentDescription()}) {
            if (value != null && (partial ? value.toString().contains(text) : value.toString().equals(text))) {
                return root;
            }
        }
        // Unlike texts, this ignores visibility; the first hit in child order ends the search.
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
     * Waits for the text to show, and returns the view a user's tap on it reaches: the view, or
     * its nearest clickable parent.
     */
    public static View tappable(View root, String text) throws Exception {
        // This poll does not scroll lists, so a row that is not laid out is never found.
        if (!StubApi.within(() -> find(root, text) != null, StubApi.LIMIT)) {
            throw new AssertionError("no view shows " + text + ": " + texts(root));
        }
        View view = find(root, text);
        // Stops at a clickable view or at the topmost View, whose parent is not a View, even if
        // nothing on the way is clickable.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Waits for the text to show, and taps it as a user would.
     */
    public static void click(View root, String text) throws Exception {
        tappable(root, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void scrollToEnd(View view) {
        // A list with an adapter is scrolled but not descended into; one without an adapter is
        // walked like any other group.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollToEnd(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
