/*
 * Turns okdownload callbacks for one task into a progress notification keyed by the task id.
 * initNotification must run first, since every callback uses the builder and manager it creates.
 * The same builder is mutated and re-posted by each callback, so one listener instance drives one
 * notification at a time. The bar is indeterminate from start through connection and becomes
 * determinate once infoReady supplies the total length. taskEnd posts the final state after a
 * short delay on the main thread, running the optional onFinished hook first.
 */
package com.branetix.extrasms.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.branetix.extrasms.R;

import java.util.List;
import java.util.Map;

public class DownloadNotificationListener extends DownloadListener4WithSpeed {
    private Context appContext;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private int totalLength;
    private Runnable onFinished;
    private NotificationCompat.Action action;
    /**
     * A single zero means no delay and no vibration segments, so devices below API 26 get a silent
     * pattern.
     */
    private long[] vibrationPattern = {0};

    public DownloadNotificationListener(Context context) {
        appContext = context.getApplicationContext();
    }

    public void setOnFinished(Runnable onFinished) {
        this.onFinished = onFinished;
    }

    public void setAction(NotificationCompat.Action action) {
        this.action = action;
    }

    public void initNotification() {
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(appContext, "extra_notification_default");

        // From API 26, vibration is set on the channel instead of the builder; this channel is low
        // importance, and a channel that already exists keeps its importance when it is created
        // again.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("extra_notification_default", "标准推送", NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);
        } else {
            builder.setVibrate(vibrationPattern);
        }

        builder.setOngoing(false)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setContentTitle(appContext.getString(R.string.downloading))
                .setSmallIcon(R.drawable.ic_launcher);
    }

    @Override
    public void taskStart(@NonNull DownloadTask task) {
        builder.setOngoing(false);
        builder.setAutoCancel(false);
        builder.setProgress(0, 0, true);

        notificationManager.notify(task.getId(), builder.build());
    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
        builder.setProgress(0, 0, true);
        notificationManager.notify(task.getId(), builder.build());
    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
        builder.setProgress(0, 0, true);
        notificationManager.notify(task.getId(), builder.build());
    }

    /**
     * Per-block progress is not shown; the bar follows the whole-task offset reported to
     * progress().
     */
    @Override
    public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentOffset,
                              @NonNull SpeedCalculator blockSpeed) {

    }

    @Override
    public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info,
                         @NonNull SpeedCalculator blockSpeed) {

    }

    @Override
    public void infoReady(
            @NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint,
            @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
        // Stored as an int because setProgress takes int values; progress() uses it as the bar's
        // maximum.
        this.totalLength = (int)info.getTotalLength();
    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
        // The content text shows the current speed string, and the bar fills by offset over
        // totalLength, so 512000 of 1024000 shows it half full.
        builder.setContentText(taskSpeed.speed());
        builder.setProgress(totalLength, (int)currentOffset, false);
        notificationManager.notify(task.getId(), builder.build());
    }

    @Override
    public void taskEnd(@NonNull final DownloadTask task, @NonNull EndCause cause,
                        @Nullable Exception realCause,
                        @NonNull SpeedCalculator taskSpeed) {
        builder.setOngoing(false);
        builder.setAutoCancel(true);
        builder.setPriority(Notification.PRIORITY_HIGH);
        // The completed text is set for every end cause; only COMPLETED also fills the bar, so
        // other causes leave the last progress showing.
        builder.setContentText(appContext.getText(R.string.download_completed));

        if (cause == EndCause.COMPLETED) {
            builder.setProgress(1, 1, false);
        }

        // The final post runs 100 ms later on the main looper, after onFinished, whatever thread
        // delivered taskEnd.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (onFinished != null) {
                    onFinished.run();
                }

                notificationManager.notify(task.getId(), builder.build());
                // cancelAll removes every notification this app has posted, including the one just
                // re-posted for this task.
                notificationManager.cancelAll();
            }
        }, 100);
    }
}
