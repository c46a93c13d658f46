/*
 * Backs a picture card with a title, subtitle, body text, image URL and checked flag, all filled
 * through chainable setters after construction. A tap opens a preview. A preview path, when set,
 * takes precedence and opens one preview screen; otherwise the image URL is sent to a different
 * preview screen.
 */
package com.branetix.extrasms.detail;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.archive.StoryDataManager;
import com.branetix.extrasms.databinding.SinglePictureBinding;
import com.branetix.extrasms.view.activity.photo.PhotoPreviewActivity;
import com.branetix.extrasms.view.activity.story.ActivityPhotoPreviewActivity;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

public class SinglePictureViewModel extends BaseViewModel<ViewInterface<SinglePictureBinding>> {
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> subtitle = new ObservableField<>("");
    public ObservableField<String> content = new ObservableField<>("");
    public ObservableField<String> imageUrl = new ObservableField<>("");
    /**
     * Read once from the story data manager's head ornament URL when each instance is created.
     * Later changes there do not reach this row.
     */
    public ObservableField<String> userId = new ObservableField<>(StoryDataManager.getInstance().getHeadOrnamentUrl());
    public ObservableBoolean checked = new ObservableBoolean(false);
    /**
     * Stays null until setPreviewPath is called. That null is what makes onPreviewClick choose the
     * URL-based preview.
     */
    private String previewPath;

    @Override
    public int getItemLayoutId() {
        return R.layout.item_single_picture;
    }

    @Override
    public void onViewAttached(View view) {

    }

    public SinglePictureViewModel setTitle(String title) {
        this.title.set(title);
        return this;
    }

    public SinglePictureViewModel setSubtitle(String subtitle) {
        this.subtitle.set(subtitle);
        return this;
    }

    public SinglePictureViewModel setContent(String content) {
        this.content.set(content);
        return this;
    }

    public SinglePictureViewModel setImageUrl(String imageUrl) {
        this.imageUrl.set(imageUrl);
        return this;
    }

    public SinglePictureViewModel setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
        return this;
    }

    public void onPreviewClick(View view) {
        if (previewPath != null) {
            PhotoPreviewActivity.start(getContext(), previewPath);
        } else {
            ActivityPhotoPreviewActivity.start(getContext(), imageUrl.get());
        }
    }

    /**
     * Takes a boxed Boolean that is unboxed when passed to the observable, so a null argument
     * throws a NullPointerException.
     */
    public SinglePictureViewModel setChecked(Boolean checked) {
        this.checked.set(checked);
        return this;
    }
}
