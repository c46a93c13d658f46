/*
 * Runs a photo preview screen that shows one stored photo and, when the photo has one, a looping
 * live video, along with save, share, wallpaper and close actions exposed as View-taking methods.
 * onResume looks the photo up by id in the chat message store, reloading the whole album first
 * when it is missing, then loads the image and records the live resource. playLivePhoto switches
 * to the live tab. For an unlocked photo it downloads the video once into the app files directory
 * and plays it through a SurfaceHolder callback. For a locked photo it shows a blurred cover and
 * opens the share flow, whose first action unlocks the video and replays it. The MediaPlayer and
 * surface callback are replaced on each playback and released in onDestroy.
 */
package com.branetix.extrasms.preview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.View;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.branetix.extrasms.AppContext;
import com.branetix.extrasms.R;
import com.branetix.extrasms.archive.ArchiveManager;
import com.branetix.extrasms.databinding.PhotoLayoutBindingBase;
import com.branetix.extrasms.entity.response.PhotoItemEntity;
import com.branetix.extrasms.entity.response.PhotoItemResourceEntity;
import com.branetix.extrasms.error.RxConsumers;
import com.branetix.extrasms.model.manager.LiveUnlockManager;
import com.branetix.extrasms.repository.SystemRepository;
import com.branetix.extrasms.repository.UserRepository;
import com.branetix.extrasms.utils.AnimationUtils;
import com.branetix.extrasms.utils.ImageSaver;
import com.branetix.extrasms.utils.LoadingUtil;
import com.branetix.extrasms.utils.ToastUtils;
import com.branetix.extrasms.utils.WallpaperUtils;
import com.branetix.extrasms.view.dialog.ActionSheetDialog;
import com.branetix.extrasms.view.dialog.NoticeDialog;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import io.galvafen.library.core.image.PhotoLoader;
import io.galvafen.library.functions.Action0;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ActivityInterface;
import io.galvafen.utils.common.LoadingHelper;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.utils.common.ToastHelper;
import io.galvafen.utils.util.Bitmaps;
import io.galvafen.utils.util.Files;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class PhotoPreviewViewModel extends BaseViewModel<ActivityInterface<PhotoLayoutBindingBase>> {
    /**
     * Set to the photo id in onResume, and used by savePhoto as the name of the gallery file.
     */
    public ObservableField<String> title = new ObservableField<>("");
    private String photoId;
    /**
     * Source URL that savePhoto and sharePhoto fetch again as a bitmap; it stays empty until
     * onResume finds the photo.
     */
    public ObservableField<String> imageUrl = new ObservableField<>("");
    public ObservableBoolean hasLive = new ObservableBoolean(false);
    /**
     * True while the image tab is selected; only updateTabSelection changes it, and onResume and
     * setWallpaper branch on it.
     */
    public ObservableBoolean showImage = new ObservableBoolean(true);
    /**
     * Null until onResume finds the photo in the store, and null again if a later lookup misses.
     */
    private PhotoItemEntity photoItem;
    /**
     * May be null when the photo has no live video; playLivePhoto checks for that before any live
     * work.
     */
    private PhotoItemResourceEntity liveResource;
    /**
     * Starts true to match the bar's untranslated position, and flips on every tap of the photo.
     */
    private boolean isPanelShown = true;
    /**
     * Whether live playback is unlocked; read once at construction and afterwards set to true only
     * by the share action.
     */
    private boolean isFavorite = false;
    /**
     * Set once the blurred cover has been loaded, so that closing the live tab reruns onResume and
     * replaces the blurred image; no shown code sets it back to false.
     */
    private boolean isLiveLoaded = false;
    private MediaPlayer mediaPlayer;
    /**
     * Kept so the previous callback can be removed before a new one is added, leaving only the
     * newest path to start playback.
     */
    private VideoSurfaceCallback surfaceCallback;

    public PhotoPreviewViewModel(String photoId) {
        this.photoId = photoId;
        // The unlock state is sampled here only once; later changes reach this screen only through
        // the share action.
        isFavorite = LiveUnlockManager.getInstance().isUnlocked(photoId);
    }

    @Override
    public void onViewAttached(View view) {
        //全屏
        getView().getBinding().photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar's current height is read at each tap: with a height of 120 it animates
                // from 0 to -120 to hide and back from -120 to 0 to show, with 200 passed as the
                // duration.
                if (isPanelShown) {
                    isPanelShown = false;
                    AnimationUtils.animateTranslationY(getView().getBinding().bottomBar, 0, -getView().getBinding().bottomBar.getHeight(), 200);
                } else {
                    isPanelShown = true;
                    AnimationUtils.animateTranslationY(getView().getBinding().bottomBar, -getView().getBinding().bottomBar.getHeight(), 0, 200);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        title.set(photoId);
        // The store is re-read on every resume, so returning to the page sees photos saved while
        // it was away.
        photoItem = ArchiveManager.getInstance().getChatMessageStore()
                .getPhoto(photoId);
        // A missing photo triggers an album reload, and this method is deferred until that reload
        // has updated the store.
        if (photoItem == null) {
            // 重新加载后会再次调用 onResume
            reloadPhotoList();
            return;
        }
        imageUrl.set(photoItem.getUrl());
        // While the live tab is showing, the image is not reloaded, so the blurred cover or video
        // surface is left alone; closeLivePreview selects the image tab before rerunning this.
        if (showImage.get()) {
            // Each listener outcome (ready, stop or failure) hides this indicator again.
            LoadingHelper.showMaterLoading(getContext());
            PhotoLoader.displayImage(getContext(), PhotoLoader.getLoadOptions(new RequestOptions(), null, 1.0f)
                    , getView().getBinding().photoView, photoItem.getUrl(), new PhotoLoader.GlideTargetListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            LoadingUtil.hideLoading(PhotoPreviewViewModel.this);
                        }

                        @Override
                        public void onStop() {
                            LoadingUtil.hideLoading(PhotoPreviewViewModel.this);
                        }

                        @Override
                        public void onFailed() {
                            LoadingUtil.hideLoading(PhotoPreviewViewModel.this);
                            NoticeDialog.showCustomConfirm(getContext(),
                                    getStrings(R.string.error_load_image_title),
                                    getStrings(R.string.error_load_image_content),
                                    getStrings(R.string.retry),
                                    getStrings(R.string.cancel),
                                    new Action0() {
                                        @Override
                                        public void call() {
                                            // Retry reruns the whole resume, including the store
                                            // lookup.
                                            onResume();
                                        }
                                    },
                                    new Action0() {
                                        @Override
                                        public void call() {

                                        }
                                    }).show();
                        }

                        @Override
                        public void setResource(Drawable resource) {
                        }
                    });
        }

        // Live state is refreshed even when the image load is skipped for the live tab.
        hasLive.set(photoItem.hasLive());
        liveResource = photoItem.getLive();
    }

    /**
     * The image is fetched again as a bitmap rather than read from the view, then watermarked and
     * written to the gallery under the title; a null file means the save failed.
     */
    public void savePhoto(View view) {
        LoadingHelper.showMaterLoading(getContext());
        // The target is a raw SimpleTarget, so the resource arrives as Object and is cast to
        // Bitmap.
        PhotoLoader.loadImageAsBitmap(getContext(), imageUrl.get(), null, new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object o, @Nullable Transition transition) {
                saveBitmap((Bitmap) o, transition);
            }

            public void saveBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                File file = ImageSaver.saveBitmapToGallery(getContext(),
                        Bitmaps.addImageWaterMark(resource, R.drawable.ic_watermark,
                                255, 66, getContext().getResources()), title.get());
                LoadingUtil.hideLoading(PhotoPreviewViewModel.this);
                if (file != null) {
                    ToastUtils.showSuccessIfAttached(getStrings(R.string.save_success), PhotoPreviewViewModel.this);
                } else {
                    ToastUtils.showFailureIfAttached(getStrings(R.string.save_fail), PhotoPreviewViewModel.this);
                }

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                LoadingUtil.hideLoading(PhotoPreviewViewModel.this);
                ToastUtils.showFailureIfAttached(getStrings(R.string.save_fail), PhotoPreviewViewModel.this);
            }
        });
    }

    /**
     * Like savePhoto, but the watermark also carries the ic_qrcode drawable and the file is named
     * by the image URL; a successful save opens an action sheet titled with the saved path.
     */
    public void sharePhoto(View view) {
        LoadingHelper.showMaterLoading(getContext());
        PhotoLoader.loadImageAsBitmap(getContext(), imageUrl.get(), null, new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object o, @Nullable Transition tb) {
                shareBitmap((Bitmap) o, tb);
            }

            public void shareBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                File file = ImageSaver.saveBitmapToGallery(getContext(),
                        Bitmaps.addImageWaterMark(resource, R.drawable.ic_watermark,
                                R.drawable.ic_qrcode, 255, 66, getContext().getResources()),
                        imageUrl.get());
                LoadingUtil.hideLoading(PhotoPreviewViewModel.this);
                if (file != null) {
                    new ActionSheetDialog(getContext())
                            .withTitle(file.getAbsolutePath(), false)
                            .withFirstAction(new Action0() {
                                @Override
                                public void call() {
                                    // The guard lets only the first share unlock; playLivePhoto
                                    // then sees isFavorite as true and takes the download branch.
                                    if (!isFavorite) {
                                        isFavorite = true;
                                        LiveUnlockManager.getInstance().unlock(photoId);
                                        playLivePhoto(null);
                                    }
                                }
                            }).show();
                } else {
                    ToastUtils.showFailureIfAttached(getStrings(R.string.share_fail), PhotoPreviewViewModel.this);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                LoadingUtil.hideLoading(PhotoPreviewViewModel.this);
                ToastUtils.showFailureIfAttached(getStrings(R.string.share_fail), PhotoPreviewViewModel.this);
            }
        });
    }

    /**
     * 设置壁纸
     */
    public void setWallpaper(View view) {
        if (photoItem == null) {
            CrashReport.postCatchedException(new Throwable("onWallpaper entity == null"));
            return;
        }
        // The image tab sets the still photo by URL; the live tab uses the cached video file and
        // does nothing when no download has produced it yet.
        if (showImage.get()) {
            WallpaperUtils.setWallpaperFromUrl(getContext(), photoItem.getUrl());
        } else {
            // The live tab is entered only through playLivePhoto after its null check on
            // liveResource. The name is the URL from its last slash onward, so a URL ending in
            // /clips/v1.mp4 gives filesDir/v1.mp4, the same path downloadAndPlayVideo writes.
            File file = new File(AppContext.getInstance().getFilesDir(),
                    liveResource.getUrl().substring(liveResource.getUrl().lastIndexOf("/")));
            if (file.exists()) {
                WallpaperUtils.setLiveWallpaper(getContext(), file.getAbsolutePath());
            }
        }
    }

    /**
     * 播放 Live 视频
     */
    @SuppressLint("CheckResult")
    public void playLivePhoto(View view) {
        // The hint is hidden on every entry; only a successful blurred-cover load shows it again.
        getView().getBinding().hintText.setVisibility(View.GONE);
        if (liveResource == null) {
            if (photoItem != null) {
                BuglyLog.e("onLive photo", photoItem.toString());
                CrashReport.postCatchedException(new Throwable("onLive mLiveEntity == null"));
            }
            return;
        }
        // Both branches select the live tab first, so showImage is false before any loading
        // starts.
        if (isFavorite) {
            updateTabSelection(false);
            downloadAndPlayVideo(liveResource);
        } else {
            updateTabSelection(false);
            loadBlurredCover();
        }
    }

    /**
     * 关闭 Live 视频
     */
    public void closeLivePreview(View view) {
        // The player is only paused here, not released; the next playback or onDestroy releases
        // it.
        getView().getBinding().hintText.setVisibility(View.GONE);
        updateTabSelection(true);
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        getView().getBinding().surfaceView.setVisibility(View.GONE);
        // Only after a blurred cover was shown does the photo need reloading, since onResume now
        // sees the image tab selected.
        if (isLiveLoaded) {
            onResume();
        }
    }

    public void closePreview(View view) {
        getView().getActivity().finish();
    }

    /**
     * Expects mediaPlayer to be freshly created and the surface to exist, which holds when
     * VideoSurfaceCallback calls this from surfaceCreated. prepareAsync returns at once, and the
     * prepared listener starts looping playback.
     */
    public void playVideo(String url)
            throws IllegalArgumentException, SecurityException, IllegalStateException,
            IOException {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDataSource(url);
        mediaPlayer.setLooping(true);
        mediaPlayer.setDisplay(getView().getBinding().surfaceView.getHolder());
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
            }
        });
    }

    /**
     * The existence flag flows through a filter that drops it when the file is already cached,
     * which completes the stream empty. Since doFinally runs on completion, error or disposal, a
     * cached video plays at once with no spinner, and a downloaded one plays after it is written.
     * A failed download leaves no file, so nothing plays.
     */
    @SuppressLint("CheckResult")
    private void downloadAndPlayVideo(PhotoItemResourceEntity resource) {
        // Existence is checked when the chain is built, on the calling thread.
        Observable.just(new File(AppContext.getInstance().getFilesDir(),
                resource.getUrl().substring(resource.getUrl().lastIndexOf("/"))).exists())
                .filter(exists -> !exists)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(exists -> {
                    // The spinner appears only when a download is actually needed.
                    LoadingHelper.showMaterLoading(getContext());
                })
                .observeOn(Schedulers.io())
                .flatMap(exists -> {
                    return SystemRepository.getInstance()
                            .downloadFile(resource.getUrl())
                            .subscribeOn(Schedulers.io());
                })
                .map(responseBody -> {
                    // The file is rebuilt from the URL, so this write and the later existence
                    // check agree on the same path.
                    File file = new File(AppContext.getInstance().getFilesDir(),
                            resource.getUrl().substring(resource.getUrl().lastIndexOf("/")));
                    Files.write(file, responseBody.byteStream());
                    return file;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> ToastHelper.showMessage(e.getMessage()))
                .doFinally(() -> {
                    // Playback setup is placed here rather than in onNext, so the cached case,
                    // which emits nothing, still reaches it.
                    LoadingUtil.hideLoading(this);
                    File file = new File(AppContext.getInstance().getFilesDir(),
                            resource.getUrl().substring(resource.getUrl().lastIndexOf("/")));
                    if (file.exists()) {
                        // The previous player is released before replacement so that only one
                        // holds the surface.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        mediaPlayer = new MediaPlayer();
                        getView().getBinding().surfaceView.setVisibility(View.VISIBLE);
                        getView().getBinding().surfaceView.getHolder().setKeepScreenOn(true);
                        // Without removing the old callback, a stale callback would still call
                        // playVideo with its own path.
                        if (surfaceCallback != null) {
                            getView().getBinding().surfaceView.getHolder().removeCallback(surfaceCallback);
                        }
                        // The surface is made visible just before this, so its creation fires
                        // surfaceCreated and starts playback.
                        surfaceCallback = new VideoSurfaceCallback(file.getAbsolutePath());
                        getView().getBinding().surfaceView.getHolder().addCallback(surfaceCallback);
                    }
                }).subscribe(Functions.emptyConsumer(), RxConsumers.logErrors("PhotoPreviewViewModel", "downloadVideo"));
    }

    /**
     * True selects the image tab and false the live tab; the backgrounds and showImage are changed
     * together so the two always match.
     */
    private void updateTabSelection(boolean isLeft) {
        if (isLeft) {
            getView().getBinding().subtitleText.setBackgroundResource(R.drawable.shape_bg_right_selected);
            getView().getBinding().titleText.setBackgroundColor(ResHelper.getColor(R.color.transparent));
            showImage.set(true);
        } else {
            getView().getBinding().titleText.setBackgroundResource(R.drawable.shape_bg_left_selected);
            getView().getBinding().subtitleText.setBackgroundColor(ResHelper.getColor(R.color.transparent));
            showImage.set(false);
        }
    }

    @SuppressLint("CheckResult")
    private void reloadPhotoList() {
        LoadingHelper.showMaterLoading(getContext());
        // The album is fetched and written to the store on an io thread; retry(3) resubscribes the
        // whole chain after an error, giving up to four fetches.
        UserRepository.getInstance().fetchPhotoAlbum()
                .subscribeOn(Schedulers.io())
                .doOnNext(photoList -> {
                    ArchiveManager.getInstance()
                            .getChatMessageStore()
                            .updatePhotos(photoList);
                })
                .retry(3)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(photoList -> {
                    // A photo the fresh album lacks closes the page, as a failed load does.
                    // Otherwise onResume runs again and reads the store now that the album has
                    // been saved.
                    if (ArchiveManager.getInstance().getChatMessageStore().getPhoto(photoId) == null) {
                        ((Activity) getContext()).finish();
                        return;
                    }
                    onResume();
                }).doOnError(e -> {
            // Once the retries are used up, the error is reported and the page closes instead of
            // showing an empty preview.
            CrashReport.postCatchedException(e);
            ((Activity) getContext()).finish();
        }).subscribe(Functions.emptyConsumer(), RxConsumers.logErrors("PhotoPreviewViewModel", "reInitGallery"));
    }

    /**
     * 播放视频
     */
    private class VideoSurfaceCallback implements SurfaceHolder.Callback {
        private String videoPath;

        /**
         * The path is fixed when the callback is built, and each playback builds a new one, so it
         * always names the latest file.
         */
        VideoSurfaceCallback(String videoPath) {
            this.videoPath = videoPath;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Setup errors are printed and swallowed, which leaves a visible surface with no
            // video.
            try {
                playVideo(videoPath);
            } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    }

    @Override
    public void onDestroy() {
        // The player is released before the base class tears down.
        releasePlayer();
        super.onDestroy();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            // Clearing the field after release lets the null checks elsewhere see that no player
            // exists.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void loadBlurredCover() {
        // The flag is set before the load starts, so closeLivePreview restores the sharp image
        // even when the blur load fails.
        isLiveLoaded = true;
        LoadingHelper.showMaterLoading(getContext());
        // The same load options as onResume are used, with a BlurTransformation of radius 80 added
        // on top.
        PhotoLoader.displayImage(getContext(), PhotoLoader.getLoadOptions(new RequestOptions(), null, 1.0f)
                .transform(new BlurTransformation(80)), getView().getBinding().photoView, photoItem.getUrl(), new PhotoLoader.GlideTargetListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                LoadingUtil.hideLoading(PhotoPreviewViewModel.this);
                getView().getBinding().hintText.setVisibility(View.VISIBLE);
                // For a locked photo, the blurred cover leads straight into sharing, whose action
                // sheet unlocks and replays.
                sharePhoto(null);
            }

            @Override
            public void onStop() {
                LoadingUtil.hideLoading(PhotoPreviewViewModel.this);
            }

            @Override
            public void onFailed() {
                LoadingUtil.hideLoading(PhotoPreviewViewModel.this);
                NoticeDialog.showCustomConfirm(getContext(),
                        getStrings(R.string.error_load_image_title),
                        getStrings(R.string.error_load_image_content),
                        getStrings(R.string.retry),
                        getStrings(R.string.cancel),
                        new Action0() {
                            @Override
                            public void call() {
                                // Retry goes back through playLivePhoto, which checks the unlock
                                // state again.
                                playLivePhoto(null);
                            }
                        },
                        new Action0() {
                            @Override
                            public void call() {

                            }
                        }).show();
            }

            @Override
            public void setResource(Drawable resource) {
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        // Layout inflated for this view model; its binding provides photoView, bottomBar,
        // surfaceView and the tab texts used above.
        return R.layout.activity_photo_preview;
    }
}
