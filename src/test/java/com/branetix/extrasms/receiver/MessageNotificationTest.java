/*
 * Covers the path from an offline queue to the chat. Saving progress with one pending message must
 * schedule an alarm at that message's display time. Firing the alarm posts a notification with the
 * message text unless the notification_on_off preference is false. The notification's intent opens
 * SplashActivity when no screen is open, or ConversationActivity for the NPC when one is. Each
 * test first finishes every activity so no earlier screen counts as open, and notifications are
 * polled because they are posted on another thread.
 */
package com.branetix.extrasms.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.branetix.extrasms.PreferenceStore;
import com.branetix.extrasms.StubApi;
import com.branetix.extrasms.archive.ArchiveManager;
import com.branetix.extrasms.entity.response.script.BaseScriptMessage;
import com.branetix.extrasms.entity.response.script.Language;
import com.branetix.extrasms.entity.response.script.MessageType;
import com.branetix.extrasms.entity.response.script.role.RoleTextMessageEntity;
import com.branetix.extrasms.view.activity.ApkInfoActivity;
import com.branetix.extrasms.view.activity.SplashActivity;
import com.branetix.extrasms.view.activity.conversation.ConversationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.galvafen.library.AppManager;

/**
 * A message of an NPC whose chat is not in front: its offline queue is saved with an alarm, the
 * alarm posts it in the status bar, and tapping it opens the story.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNotificationTest {
    /**
     * Taken afresh in noScreenOpen before each test, together with the notification manager below.
     */
    private Application app;
    private NotificationManager notifications;

    @Before
    public void noScreenOpen() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppManager.finishAllActivity();
    }

    /** Miko's next line, queued while the player chats with another NPC (as ChatViewModel saves it). */
    private long queueMikoMessage() {
        RoleTextMessageEntity message = new RoleTextMessageEntity();
        message.setMessageNodeId("3");
        message.setStoryId(2);
        message.setNpcId(1);
        message.setType(MessageType.ROLE_TEXT);
        message.setContent(Language.ZH_CN, "阿澈给你看照片了吗？");
        // A minute ahead, so the alarm lies in the future. The value is returned so the scheduled
        // trigger time can be compared against it exactly.
        message.setDisplayTime(System.currentTimeMillis() + 60000);
        // A modifiable single-element list, with an empty list as the second argument, so only
        // this message is pending; saveProgress must report success.
        List<BaseScriptMessage> pending = new ArrayList<>(Collections.singletonList(message));
        assertTrue(ArchiveManager.getInstance().saveProgress(1, new ArrayList<>(), pending));
        return message.getDisplayTime();
    }

    /** Fires the pending alarm; the receiver's stream posts on another thread. */
    private void alarmGoesOff() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // getNextScheduledAlarm takes the alarm off the shadow's schedule, unlike
        // peekNextScheduledAlarm. send() delivers its PendingIntent at once, without waiting for
        // the trigger time.
        alarms.getNextScheduledAlarm().operation.send();
    }

    @Test
    public void offlineQueueSetsAnAlarmThatPostsTheMessage() throws Exception {
        long displayTime = queueMikoMessage();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(displayTime, alarms.peekNextScheduledAlarm().triggerAtTime);

        alarmGoesOff();
        StubApi.until(() -> shadowOf(notifications).size() > 0);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("阿澈给你看照片了吗？", shadowOf(posted).getContentText());
    }

    @Test
    public void alarmPostsNothingWhileNotificationsAreOff() throws Exception {
        queueMikoMessage();
        // Switched off after queueing but before the alarm fires, so the test passes only if the
        // setting is honoured when the alarm is handled.
        PreferenceStore.put("notification_on_off", false);
        alarmGoesOff();
        // within reports whether the condition became true inside 1000 ms; false means no
        // notification appeared in that window.
        assertFalse(StubApi.within(() -> shadowOf(notifications).size() > 0, 1000));
    }

    @Test
    public void tapOpensSplashBeforeAnyScreenElseTheNpcChat() throws Exception {
        queueMikoMessage();
        alarmGoesOff();
        StubApi.until(() -> shadowOf(notifications).size() > 0);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);

        // With no activity open, the tap must start SplashActivity. That start is read from the
        // application's shadow, as there is no activity to read it from.
        posted.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // any screen of the app in front
        ApkInfoActivity open = Robolectric.setupActivity(ApkInfoActivity.class);
        // With ApkInfoActivity in front, the same PendingIntent must open the chat directly, and
        // npc_id must be 1, the NPC the queued message was set with.
        posted.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = shadowOf(open).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1, chat.getIntExtra("npc_id", 0));
    }
}
