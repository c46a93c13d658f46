/*
 * Turns a cached list of unread script messages into notifications shown one after another with
 * delays, whenever the alarm broadcast arrives. onReceive returns early when the conversation
 * screen is on top or the "notification_on_off" preference is false. Otherwise it creates the
 * default channel on Android O and later, parses the "unread_message" JSON and hands the list to
 * scheduleMessages. scheduleMessages chains per-message delays through the nextDelayMillis field,
 * stops the stream once the conversation screen comes to the top, and posts a notification for
 * each message that gets through.
 */
package com.branetix.extrasms.receiver;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.gson.reflect.TypeToken;
import com.branetix.extrasms.entity.response.script.BaseScriptMessage;
import com.branetix.extrasms.utils.ClipboardUtils;
import com.branetix.extrasms.utils.NotificationHelper;

import io.galvafen.library.rx.RxActions;
import io.galvafen.utils.util.Strings;
import io.galvafen.utils.util.gson.Gsons;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * AlarmManager的广播接收
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Fetched from the Context on each onReceive, only after the two early-return checks have
     * passed.
     */
    private NotificationManager notificationManager;
    /**
     * Carries the delay named by the previous message into the next delayMessage call; it starts
     * at 0, so the first message is emitted at once.
     */
    private long nextDelayMillis = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Returning here leaves the cached unread list in place, so a later alarm can still show
        // it.
        if (ClipboardUtils.isConversationOnTop(context)) {
            return;
        }
        // The setting defaults to true, so notifications stay on until the preference is written
        // as false.
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notification_on_off", true)) {
            return;
        }
        String unreadConversationList = PreferenceManager.getDefaultSharedPreferences(context).getString("unread_message", null);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel("extra_notification_default", "标准推送", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(false); //震动提示删除
            notificationManager.createNotificationChannel(channel);
        }
        // Nothing is scheduled when the key is missing or empty; commit removes the cache
        // synchronously right after scheduling is set up, without waiting for the delayed
        // notifications.
        if (Strings.isNotEmpty(unreadConversationList)) {
            // The TypeToken supplies the generic List<BaseScriptMessage> type, so the parsed items
            // are message objects rather than maps.
            List<BaseScriptMessage> conversationList = Gsons.fromJson(unreadConversationList, new TypeToken<List<BaseScriptMessage>>() {
            }.getType());
            scheduleMessages(conversationList, context);
            // 清除缓存
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove("unread_message").commit();
        }
    }

    @SuppressLint("checkResult")
    private void scheduleMessages(List<BaseScriptMessage> conversationList, final Context context) {
        // The subscription is fire-and-forget: the Disposable is dropped and any error is passed
        // to RxActions.printThrowable.
        Observable.fromIterable(conversationList)
                .concatMap(new Function<BaseScriptMessage, ObservableSource<BaseScriptMessage>>() {
                    @Override
                    public ObservableSource<BaseScriptMessage> apply(BaseScriptMessage message) throws Exception {
                        return delayMessage(message);
                    }

                    // The wait given to delay is the previous message's getNextMessageDelayTime.
                    // concatMap runs the delays one after another, so 1000, 2000 and 500 give
                    // start times of 0, 1000 and 3000 ms. concatMap keeps list order.
                    public ObservableSource<BaseScriptMessage> delayMessage(BaseScriptMessage nextMessage) throws Exception {
                        long delay = nextDelayMillis;
                        nextDelayMillis = nextMessage.getNextMessageDelayTime();
                        return Observable.just(nextMessage).delay(delay, TimeUnit.MILLISECONDS);
                    }
                })
                .takeWhile(new Predicate() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        return shouldContinue((BaseScriptMessage) o);
                    }

                    public boolean shouldContinue(BaseScriptMessage observable) throws Exception {
                        // 如果在对话界面，停止发射
                        return !ClipboardUtils.isConversationOnTop(context);
                    }
                }).doOnNext(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                showMessage((BaseScriptMessage) o);
            }

            public void showMessage(BaseScriptMessage nextMessage) throws Exception {
                NotificationHelper.showNotification(nextMessage, context, 0);
            }
        })
                .subscribe(Functions.emptyConsumer(), RxActions.printThrowable());
    }

}
