/*
 * Drives a dialog that offers to save the image at a URL. A tap on tv_save loads the URL as a
 * bitmap through PhotoLoader, watermarks it, writes it to the gallery with ImageSaver and shows a
 * success or failure toast; a failed load shows the failure toast. Every tap dismisses the dialog
 * at once, so the load callbacks run after it is gone.
 */
package com.branetix.extrasms.viewmodel2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.branetix.extrasms.AppContext;
import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.TextPairBinding;
import com.branetix.extrasms.utils.ImageSaver;
import com.branetix.extrasms.utils.LoadingUtil;
import com.branetix.extrasms.utils.ToastUtils;

import io.galvafen.library.core.image.PhotoLoader;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.DialogInterface;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.utils.util.Bitmaps;
import io.galvafen.utils.util.Strings;

import java.io.File;

public class DownloadPhotoDialogViewModel extends BaseViewModel<DialogInterface<TextPairBinding>> {
    private String imageUrl;

    public DownloadPhotoDialogViewModel(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void onSaveClick(View view) {
        // Any other view id skips saving but still reaches the dismiss below.
        if (view.getId() == R.id.tv_save) {
            saveImage();

        }
        getView().getDialog().dismiss();
    }

    private void saveImage() {
        // When Strings.isEmpty reports the URL empty, no load starts and no toast is shown.
        if (Strings.isEmpty(imageUrl)) {
            return;
        }
        PhotoLoader.loadImageAsBitmap(AppContext.getInstance(), imageUrl, null, new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // The watermark drawable ic_watermark is drawn onto the bitmap with the arguments
                // 255 and 66 before saving; a null file from saveBitmapToGallery selects the
                // failure toast.
                File file = ImageSaver.saveBitmapToGallery(getContext(),
                        Bitmaps.addImageWaterMark(bitmap, R.drawable.ic_watermark, 255, 66, AppContext.getInstance().getResources()), "");
                LoadingUtil.hideLoading(DownloadPhotoDialogViewModel.this);
                if (file != null) {
                    ToastUtils.showSuccessIfAttached(ResHelper.getString(R.string.save_success), DownloadPhotoDialogViewModel.this);
                } else {
                    ToastUtils.showFailureIfAttached(ResHelper.getString(R.string.save_fail), DownloadPhotoDialogViewModel.this);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // Both callbacks hide the loading state, so whichever one runs clears it.
                LoadingUtil.hideLoading(DownloadPhotoDialogViewModel.this);
                ToastUtils.showFailureIfAttached(AppContext.getInstance().getString(R.string.save_fail), DownloadPhotoDialogViewModel.this);
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.dialog_download_photo;
    }

    @Override
    public void onViewAttached(View view) {
    }
}
