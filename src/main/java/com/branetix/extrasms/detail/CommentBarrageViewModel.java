/*
 * Binds one comment to a barrage item. The constructor copies the comment's text and its user's
 * avatar URL into observable fields. Once the view is attached, the binding's avatar image view is
 * loaded from that URL, with a placeholder drawable.
 */
package com.branetix.extrasms.detail;

import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.FlyAvatarBaseBinding;
import com.branetix.extrasms.entity.response.CommentEntity;

import io.galvafen.library.core.image.PhotoLoader;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

public class CommentBarrageViewModel extends BaseViewModel<ViewInterface<FlyAvatarBaseBinding>> {
    public ObservableField<String> avatarUrl = new ObservableField<>("");
    public ObservableField<String> content = new ObservableField<>("");

    /**
     * Expects a comment with a non-null user, because the avatar URL is read through getUser().
     */
    public CommentBarrageViewModel(CommentEntity commentEntity) {
        content.set(commentEntity.getContent());
        avatarUrl.set(commentEntity.getUser().getAvatarUrl());
    }

    @Override
    public void onViewAttached(View view) {
        PhotoLoader.displayImage(
                getContext(),
                getView().getBinding().avatar,
                avatarUrl.get(),
                getDrawables(R.drawable.ic_avatar_placeholder));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_feed_barrage;
    }
}
