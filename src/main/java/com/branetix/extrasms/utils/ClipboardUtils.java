/*
 * Wraps the system clipboard and adds a few unrelated static helpers. One writes plain text
 * through whichever clipboard API the running SDK offers, and one reads back the first item of a
 * plain-text clip. The others map a tag to a drawable and test whether a conversation screen is in
 * front. Nothing is stored between calls; copyToClipboard takes its context from AppContext, while
 * the other context-using methods use the one passed in.
 */
package com.branetix.extrasms.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.branetix.extrasms.AppContext;
import com.branetix.extrasms.R;
import com.branetix.extrasms.view.activity.conversation.ConversationActivity;
import com.branetix.extrasms.view.activity.story.MessageListActivity;

import io.galvafen.library.AppManager;
import io.galvafen.utils.util.Strings;

import java.util.List;

public class ClipboardUtils {

    @SuppressLint({"NewApi", "ServiceCast"})
    public static void copyToClipboard(String message) {
        // Uses the application-wide context, so callers need not pass one in.
        Context context = AppContext.getInstance();
        int sdk = Build.VERSION.SDK_INT;
        // Below Honeycomb only the older android.text clipboard exists; it takes the string
        // directly and has no ClipData.
        if (sdk < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(message);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // "Copied Text" is only the clip's label; the copied content is message.
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", message);
            clipboard.setPrimaryClip(clip);
        }
    }

    public static String getClipboardText(Context context) {
        String clipboardContent = "";
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns an empty string rather than null, both when the clipboard is empty and when the
        // clip is not plain text, so callers can treat "" as having no text.
        if (!clipboard.hasPrimaryClip()) {
            return "";
        } else if (!(clipboard.getPrimaryClipDescription().hasMimeType(android
                .content.ClipDescription.MIMETYPE_TEXT_PLAIN))) {
            return "";
        }

        // Only the first item of the clip is read, and later items are ignored; if that item has
        // no text, the result stays "".
        android.content.ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
        if (item.getText() != null) {
            clipboardContent = item.getText().toString();
        }

        return clipboardContent;
    }

    /**
     * 获取Free图片
     */
    public static int getFreeTagIcon(String tag) {
        // Any tag other than "free" yields 0, meaning no icon resource.
        return Strings.isEquals(tag, "free") ? R.drawable.ic_free : 0;
    }

    public static boolean isConversationOnTop(Context context) {
        boolean isTop = false;
        String packageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the most recent task. isTop is true only when that task's top activity
        // belongs to this package and AppManager's current activity is a ConversationActivity or
        // MessageListActivity. The package check says the app is in front, and the AppManager
        // check says which screen it is on.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        if (runningTasks.size() > 0
                && packageName.equals(runningTasks.get(0).topActivity.getPackageName())) {
            Activity activity = AppManager.currentActivity();
            if (activity instanceof ConversationActivity || activity instanceof MessageListActivity) {
                isTop = true;
            }
        }

        return isTop;
    }
}
