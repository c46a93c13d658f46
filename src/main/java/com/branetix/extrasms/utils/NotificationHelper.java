/*
 * Schedules and shows notifications for unread chat script messages. scheduleUnreadAlerts checks
 * the user's notification switch, caches a copy of the messages and sets one exact alarm at the
 * first message's display time. showNotification posts a single message, and a tap on that message
 * is routed to NotificationReceiver.
 */
package com.branetix.extrasms.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.branetix.extrasms.AppContext;
import com.branetix.extrasms.R;
import com.branetix.extrasms.PreferenceStore;
import com.branetix.extrasms.entity.response.script.BaseScriptMessage;
import com.branetix.extrasms.entity.response.script.Language;
import com.branetix.extrasms.receiver.AlarmReceiver;
import com.branetix.extrasms.receiver.NotificationReceiver;

import io.galvafen.utils.common.ResHelper;
import io.galvafen.utils.util.Collections;
import io.galvafen.utils.util.Numbers;

import java.util.ArrayList;
import java.util.List;

public class NotificationHelper {

    public static void scheduleUnreadAlerts(List<BaseScriptMessage> unreadMessages) {

        if (unreadMessages.size() == 0) {
            return;
        }
        // The switch counts as on when it has never been set.
        if (!PreferenceStore.get("notification_on_off", true)) {
            return;
        }
        List<BaseScriptMessage> toTransfer = new ArrayList<>();
        // Copies the caller's list so that the cached list is a separate object.
        toTransfer.addAll(unreadMessages);
        scheduleAlarm(toTransfer);
    }

    /**
     * 把未读消息放入缓存中，并按第一条消息的显示时间设定闹钟，由 AlarmReceiver 读取并触发通知栏
     */
    private static void scheduleAlarm(List<BaseScriptMessage> unreadMessages) {
        if (Collections.isEmpty(unreadMessages)) {
            return;
        }

        try {
            AlarmManager alarmManager = (AlarmManager) AppContext.getInstance().getSystemService(Context.ALARM_SERVICE);
            if (alarmManager == null) {
                return;
            }
            Intent intent = new Intent(AppContext.getInstance(), AlarmReceiver.class);
            intent.setAction("show_notification");
            CacheUtils.saveCache("unread_message", unreadMessages);

            // Only the first message's time is used, read as wall-clock milliseconds; an RTC alarm
            // does not wake the device and is delivered when it next wakes.
            long timeToTrigger = unreadMessages.get(0).getDisplayTime();

            // The receiver, action and request code 0 are the same every time, so a new schedule
            // replaces the previous pending alarm instead of adding another.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(AppContext.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // API 23 and up may fire during Doze, API 19 to 22 needs setExact for an exact time,
            // and on older versions set is already exact.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC, timeToTrigger, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC, timeToTrigger, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC, timeToTrigger, pendingIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showNotification(BaseScriptMessage message, Context context, long millis) {
        if (message == null) {
            return;
        }
        // Ids count down from Integer.MAX_VALUE by the node number, so node 5 gives 2147483642,
        // and a repeated node replaces its earlier notification.
        int id = Integer.MAX_VALUE - Numbers.toInt(message.getNode());
        // The Chinese content is shown, falling back to the notification_title string when that
        // content is empty.
        String content = TextUtils.isEmpty(message.getContent(Language.ZH_CN)) ? ResHelper.getString(R.string.notification_title) : message.getContent(Language.ZH_CN);
        String title = AppContext.getInstance().getResources().getString(R.string.m_app_name);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new NotificationCompat.Builder(context, "extra_notification_default")
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setSmallIcon(getSmallIcon())
                .setContentText(content)
                .setContentTitle(title)
                .setContentIntent(buildContentIntent(context, message))
                .setWhen(System.currentTimeMillis() + millis)
                .build();

        if (notificationManager != null) {
            // From API 26 a notification posts only to an existing channel; ChatViewModel may post
            // before any alarm or download has made it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // If the channel already exists, for example created at low importance by the
                // download listener, this call keeps that importance.
                notificationManager.createNotificationChannel(new NotificationChannel("extra_notification_default", "标准推送", NotificationManager.IMPORTANCE_DEFAULT));
            }
            notificationManager.notify("com.branetix.extrasms", id, notification);
        }
    }

    private static PendingIntent buildContentIntent(Context context, BaseScriptMessage message) {
        // With request code 0 and FLAG_UPDATE_CURRENT, a matching earlier pending intent is reused
        // and its extras are replaced by this message's extras.
        return PendingIntent.getBroadcast(context, 0, NotificationReceiver.createIntent(context, message), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static int getSmallIcon() {
        // API 21 and up use a dedicated notification icon; older versions use the launcher icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return R.drawable.ic_notify_21;
        } else {
            return R.drawable.ic_launcher;
        }
    }
}
