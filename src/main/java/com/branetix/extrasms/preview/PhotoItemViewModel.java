/*
 * Backs one photo item in a list. The constructor copies the photo entity's number, lock flag,
 * purchase flag and thumbnail into observable fields. onViewAttached then loads the thumbnail into
 * the cover image, and a tap either explains the lock or opens the full preview. The lock flag
 * decides both the image style and the click result, so the two match only while the flag is left
 * unchanged after attach.
 */
package com.branetix.extrasms.preview;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;
import android.widget.ImageView;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.AbstractCoverBinding;
import com.branetix.extrasms.entity.response.PhotoItemEntity;
import com.branetix.extrasms.view.activity.photo.PhotoPreviewActivity;
import com.branetix.extrasms.view.dialog.NoticeDialog;

import io.galvafen.library.core.image.PhotoLoader;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

public class PhotoItemViewModel extends BaseViewModel<ViewInterface<AbstractCoverBinding>> {
    public ObservableField<String> imageUrl = new ObservableField<>();
    public ObservableField<String> pictureNo = new ObservableField<>("");
    public ObservableBoolean hasBuyLive = new ObservableBoolean(true);
    public ObservableBoolean locked = new ObservableBoolean(false);

    /**
     * Kept for the click handler, which needs the tip text and the picture number.
     */
    private PhotoItemEntity photoItem;

    public PhotoItemViewModel(PhotoItemEntity photo) {
        this.photoItem = photo;
        this.pictureNo.set(photo.getPictureNo());
        this.locked.set(photo.isLock());
        this.hasBuyLive.set(photo.hasBuyLive());
        this.imageUrl.set(photo.getThumb());
    }

    @Override
    public void onViewAttached(View view) {
        ImageView imageView = getView().getBinding().coverImage;
        // Locked photos are shown blurred
        if (locked.get()) {
            PhotoLoader.displayGaussianBluImage(imageView, imageUrl.get());
        } else {
            PhotoLoader.displayImage(getContext(), imageView,
                    PhotoLoader.getLoadOptions(null, 1f), imageUrl.get());
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_photo;
    }

    public void onItemClick(View view) {
        // A locked photo shows a help dialog with the entity's tip; an unlocked one opens the
        // preview screen for this picture number.
        if (locked.get()) {
            NoticeDialog.showPhotoHelp(getContext(), photoItem.getTip()).show();
        } else {
            PhotoPreviewActivity.start(getContext(), photoItem.getPictureNo());
        }
    }
}
