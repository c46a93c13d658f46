/*
 * A lazily created singleton keeps one subject of version results and remembers the last one
 * received. Subscribing to getAppVersion starts a fetch, whose result is stored and then pushed to
 * every current subscriber. startDownload reads that stored version, so a fetch must have
 * succeeded first. The download runs through the shared downloader with a notification listener,
 * and the installer opens only when the task ended as completed.
 */
package com.branetix.extrasms.model.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import com.branetix.extrasms.bean.Constants;
import com.branetix.extrasms.entity.response.AppVersionEntity;
import com.branetix.extrasms.repository.SystemRepository;
import com.branetix.extrasms.utils.CacheDirHelper;
import com.branetix.extrasms.utils.DownloadNotificationListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.cause.EndCause;

import io.galvafen.library.rx.RxActions;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;

/**
 * The app's version check and update download. getAppVersion() is the stream of the versions the
 * server reports, delivered on the main thread; a failed check adds nothing to it.
 */
public class AppUpdateManager {
    /**
     * volatile, so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile AppUpdateManager instance;

    /**
     * A PublishSubject keeps nothing for late subscribers, so only those subscribed when a fetch
     * finishes see its result. Because it never receives onError, a failed fetch leaves the stream
     * open.
     */
    private final PublishSubject<AppVersionEntity> versions = PublishSubject.create();
    private AppVersionEntity latestVersion;

    public static AppUpdateManager getInstance() {
        if (instance == null) {
            synchronized (AppUpdateManager.class) {
                if (instance == null) {
                    instance = new AppUpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each subscription asks the server once; fetchAppVersion asks again.
     */
    public Observable<AppVersionEntity> getAppVersion() {
        // The fetch is asynchronous, so its answer reaches the subject after the new subscriber
        // has been added. Each extra subscriber triggers another request, and every subscriber
        // receives every answer.
        return versions.doOnSubscribe(disposable -> fetchAppVersion());
    }

    @SuppressLint("CheckResult")
    public void fetchAppVersion() {
        SystemRepository.getInstance().fetchAppVersion("branetix")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(version -> {
                    // Stored before it is emitted, so a subscriber reacting to the value can
                    // already call startDownload.
                    latestVersion = version;
                    versions.onNext(version);
                }, RxActions.printThrowable(getClass().getSimpleName() + "_fetchAppVersion_"));
    }

    /**
     * Downloads the last reported version to the cache folder with a progress notification, then
     * opens the installer on it once the download has completed.
     */
    public void startDownload(Context context) {
        final Context appContext = context.getApplicationContext();
        final File file = new File(CacheDirHelper.getCacheDirectory(appContext), Constants.NEW_VERSION_FILE_NAME);
        final DownloadTask task = new DownloadTask.Builder(latestVersion.getUrl(), file.getParentFile())
                .setFilename(file.getName())
                .build();
        // A one-element array lets the anonymous listener set a flag that the separate finish
        // callback then reads.
        final boolean[] completed = {false};
        DownloadNotificationListener listener = new DownloadNotificationListener(appContext) {
            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause,
                                @NonNull SpeedCalculator taskSpeed) {
                // Set before super.taskEnd runs, so the flag already holds the outcome when the
                // base listener's end handling proceeds. A canceled or failed task leaves it
                // false, and the install is skipped.
                completed[0] = cause == EndCause.COMPLETED;
                super.taskEnd(task, cause, realCause, taskSpeed);
            }
        };
        listener.initNotification();
        listener.setOnFinished(() -> {
            if (completed[0]) {
                install(appContext, file);
            }
        });
        CacheDirHelper.UnifiedDownloader.getInstance().enqueue(task, listener);
    }

    private void install(Context context, File apk) {
        // From API 24 a file URI handed to another app is refused, so a FileProvider content URI
        // is used instead. Its authority, the package name plus .fileprovider, must match the
        // provider the app declares.
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
