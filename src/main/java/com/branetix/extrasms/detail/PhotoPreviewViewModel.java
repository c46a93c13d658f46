/*
 * Drives a full-screen photo preview. A tap on the photo toggles the bottom bar and the content
 * container between two vertical offsets, and one flag tracks which offset they are at. Save and
 * share both reload the image at the bound path as a bitmap, watermark it, write it to the
 * gallery, and hide the loading indicator before reporting the result. Share also shows the saved
 * file's path in an action sheet.
 */
package com.branetix.extrasms.detail;

import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.PhotoPreviewBinding;
import com.branetix.extrasms.utils.AnimationUtils;
import com.branetix.extrasms.utils.ImageSaver;
import com.branetix.extrasms.utils.LoadingUtil;
import com.branetix.extrasms.utils.ToastUtils;
import com.branetix.extrasms.view.dialog.ActionSheetDialog;

import io.galvafen.library.core.image.PhotoLoader;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ActivityInterface;
import io.galvafen.utils.common.LoadingHelper;
import io.galvafen.utils.util.Bitmaps;

import java.io.File;

public class PhotoPreviewViewModel extends BaseViewModel<ActivityInterface<PhotoPreviewBinding>> {
    public ObservableField<String> imagePath = new ObservableField<>("");
    /**
     * True while the bottom bar is at rest. The tap handler reads it to choose the direction of
     * the next animation and flips it before animating.
     */
    private boolean expanded;

    public PhotoPreviewViewModel(String path) {
        imagePath.set(path);
        // The screen opens with the bar shown, so the first tap slides it away.
        expanded = true;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_activity_photo_preview;
    }

    @Override
    public void onViewAttached(View view) {
        getView().getBinding().photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    expanded = false;
                    // To collapse, the bar moves up by its own measured height while the container
                    // moves down by the same amount. For example, with a 48 px bar the bar goes
                    // from 0 to -48 and the container goes from 0 to 48.
                    AnimationUtils.animateTranslationY(getView().getBinding().bottomBar, 0, -(getView().getBinding().bottomBar.getHeight()), 200);
                    AnimationUtils.animateTranslationY(getView().getBinding().container, 0, getView().getBinding().bottomBar.getHeight(), 200);
                } else {
                    expanded = true;
                    // To expand, both animations run back from the collapsed offsets to 0. The
                    // height is read again at tap time, so the views return exactly only if the
                    // bar's height has not changed since the collapse.
                    AnimationUtils.animateTranslationY(getView().getBinding().bottomBar, -(getView().getBinding().bottomBar.getHeight()), 0, 200);
                    AnimationUtils.animateTranslationY(getView().getBinding().container, getView().getBinding().bottomBar.getHeight(), 0, 200);
                }
            }
        });
    }

    public void onBackClick(View view) {
        getView().getActivity().finish();
    }

    public void saveImage(View view) {
        // This loading indicator is hidden on every callback path below, whether the load succeeds
        // or fails, so each branch must keep its hideLoading call.
        LoadingHelper.showMaterLoading(getContext());
        PhotoLoader.loadImageAsBitmap(getContext(), imagePath.get(), null, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Bitmap bitmap = Bitmaps.addImageWaterMark(resource, R.drawable.ic_watermark, 255, 66, getContext().getResources());
                File savedFile = ImageSaver.saveBitmapToGallery(getContext(), bitmap, imagePath.get());
                LoadingUtil.hideLoading(PhotoPreviewViewModel.this);
                // A null file from the saver means the write failed, so the failure message is
                // shown instead of the success one.
                if (savedFile != null) {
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

    public void shareImage(View view) {
        LoadingHelper.showMaterLoading(getContext());
        PhotoLoader.loadImageAsBitmap(getContext(), imagePath.get(), null, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // This overload also takes a second drawable resource, so the shared image carries
                // one more mark than the saved image.
                Bitmap bitmap = Bitmaps.addImageWaterMark(resource, R.drawable.ic_watermark, R.drawable.ic_qrcode, 255, 66, getContext().getResources());
                File photoDir = ImageSaver.saveBitmapToGallery(getContext(), bitmap, imagePath.get());
                LoadingUtil.hideLoading(PhotoPreviewViewModel.this);
                if (photoDir != null) {
                    // Sharing ends by titling an action sheet with the saved file's absolute path.
                    // The file is written to the gallery exactly as in save.
                    new ActionSheetDialog(getContext()).withTitle(photoDir.getAbsolutePath(), false).show();
                } else {
                    ToastUtils.showFailureIfAttached(getStrings(R.string.share_fail), PhotoPreviewViewModel.this);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // A failed load exits the same way as a failed write: the loading indicator is
                // hidden and the share-failure message is shown.
                LoadingUtil.hideLoading(PhotoPreviewViewModel.this);
                ToastUtils.showFailureIfAttached(getStrings(R.string.share_fail), PhotoPreviewViewModel.this);
            }
        });
    }
}
