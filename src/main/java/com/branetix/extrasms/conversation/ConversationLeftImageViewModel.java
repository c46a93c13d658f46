/*
 * Backs an incoming image message in a conversation. The constructor looks up the photo by its id
 * in the archive's chat-message store and puts its thumbnail into text, or an empty string when
 * the store has no entry. Tapping the photo opens a preview for that same id. Tapping the avatar
 * opens the friend status screen for userId, which stays 0 unless setUserId is chained after
 * construction.
 */
package com.branetix.extrasms.conversation;

import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.archive.ArchiveManager;
import com.branetix.extrasms.databinding.HeaderBaseBinding;
import com.branetix.extrasms.entity.response.PhotoItemEntity;
import com.branetix.extrasms.view.activity.photo.PhotoPreviewActivity;
import com.branetix.extrasms.view.activity.story.FriendStatusActivity;

import io.galvafen.library.rx.RxProperty;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

public class ConversationLeftImageViewModel extends BaseViewModel<ViewInterface<HeaderBaseBinding>> {
    public ObservableField<String> text = new ObservableField<>();

    private String photoId;
    public RxProperty<Drawable> leftDrawable;
    public RxProperty<Drawable> rightDrawable;
    private int userId;

    public ConversationLeftImageViewModel(String photoId, RxProperty<Drawable> leftDrawable, RxProperty<Drawable> rightDrawable) {
        this.photoId = photoId;
        // The lookup runs once, at construction, so a photo stored later does not update text.
        PhotoItemEntity entity = ArchiveManager.getInstance().getChatMessageStore().getPhoto(photoId);
        if (entity == null) {
            text.set("");
        } else {
            text.set(entity.getThumb());
        }
        this.leftDrawable = leftDrawable;
        this.rightDrawable = rightDrawable;
    }

    @Override
    public void onViewAttached(View view) {
    }

    public void onPhotoClick(View v) {
        PhotoPreviewActivity.start(getContext(), photoId);
    }

    /**
     * Returns this so it can be chained onto the constructor.
     */
    public ConversationLeftImageViewModel setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public void onAvatarClick(View v) {
        FriendStatusActivity.start(getContext(), userId);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_conversation_left_image;
    }
}
