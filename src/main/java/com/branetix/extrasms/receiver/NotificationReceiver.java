/*
 * Handles a tapped notification by sending the user to the splash screen on first launch, or
 * otherwise to the conversation of the message carried in the intent. createIntent packs the
 * BaseScriptMessage under the "data" extra, and openConversation reads it back from there. The
 * foreground activity from AppManager decides both whether the conversation opens and whether it
 * shows a back button.
 */
package com.branetix.extrasms.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.AppContext;
import com.branetix.extrasms.archive.StoryDataManager;
import com.branetix.extrasms.entity.response.script.BaseScriptMessage;
import com.branetix.extrasms.utils.ClipboardUtils;
import com.branetix.extrasms.view.activity.SplashActivity;
import com.branetix.extrasms.view.activity.StartActivity;
import com.branetix.extrasms.view.activity.conversation.ConversationActivity;
import com.branetix.extrasms.view.activity.story.MessageListActivity;

import io.galvafen.library.AppManager;

/**
 * 通知栏广播
 */
public class NotificationReceiver extends BroadcastReceiver {

    /**
     * The message goes in as a Serializable extra so that openConversation can read it back with
     * getSerializableExtra and the same "data" key.
     */
    public static Intent createIntent(Context context, BaseScriptMessage o) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.putExtra("data", o);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Activity activity = AppManager.currentActivity();

        if (AppContext.getInstance().isFirstLaunch()) {
            startSplashActivity(context);
        } else {
            if (shouldNotify(activity)) {
                openConversation(activity, intent);
            }
        }

    }

    /**
     * Returns false only when the conversation screen is reported on top and the current activity
     * is a splash, start or conversation screen; if either condition fails on its own, the
     * conversation opens.
     */
    private boolean shouldNotify(Activity activity) {
        return !ClipboardUtils.isConversationOnTop(activity) ||
                !(activity instanceof SplashActivity ||
                        activity instanceof StartActivity ||
                        activity instanceof ConversationActivity);
    }

    /**
     * The intent is built from the application context, and FLAG_ACTIVITY_NEW_TASK is needed
     * because a receiver's Context is not an activity.
     */
    private void startSplashActivity(Context context) {
        Intent intent = new Intent(AppContext.getInstance(), SplashActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("isNotificationOpen", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    private void openConversation(Activity activity, Intent intent) {
        BaseScriptMessage o = (BaseScriptMessage) intent.getSerializableExtra("data");
        // showBack is false only when the foreground activity is MessageListActivity; a null
        // activity fails every instanceof test, so it gives true.
        boolean showBack = !(activity instanceof MessageListActivity);
        ConversationActivity.start(activity, o.getNpcId(), StoryDataManager.getInstance().getStoryDetail(), showBack);
    }
}
