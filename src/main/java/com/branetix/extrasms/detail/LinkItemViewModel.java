/*
 * A link row in the NPC activity feed. Chained setters fill the observable text, image and
 * visibility fields that the item_friend_status_link layout binds to. The target URL is kept in a
 * plain field that openLink passes to WebDetailActivity.launch along with the "content" argument.
 */
package com.branetix.extrasms.detail;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.archive.StoryDataManager;
import com.branetix.extrasms.databinding.LinkItemBinding;
import com.branetix.extrasms.view.activity.WebDetailActivity;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

public class LinkItemViewModel extends BaseViewModel<ViewInterface<LinkItemBinding>> {

    public ObservableField<String> name = new ObservableField<>("");
    public ObservableField<String> nickname = new ObservableField<>("");
    public ObservableField<String> content = new ObservableField<>("");
    public ObservableField<String> imageUrl = new ObservableField<>("");
    public ObservableField<String> urlDesc = new ObservableField<>("");
    /**
     * Read from StoryDataManager once, when the row is constructed, so a later change to the head
     * ornament does not reach rows that already exist.
     */
    public ObservableField<String> avatar = new ObservableField<>(StoryDataManager.getInstance().getHeadOrnamentUrl());
    public ObservableBoolean visible = new ObservableBoolean(false);
    /**
     * Not observable because only the click handler reads it; whatever value was set, null
     * included, is handed to the launch call unchanged.
     */
    private String linkUrl;

    public LinkItemViewModel setName(String s) {
        name.set(s);
        return this;

    }

    public LinkItemViewModel setNickname(String s) {
        nickname.set(s);
        return this;
    }

    public LinkItemViewModel setContent(String s) {
        content.set(s);
        return this;
    }

    public LinkItemViewModel setImageUrl(String s) {
        imageUrl.set(s);
        return this;

    }

    public LinkItemViewModel setUrlDesc(String s) {
        urlDesc.set(s);
        return this;
    }

    public LinkItemViewModel setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
        return this;
    }

    /**
     * Click handler that opens the web page for linkUrl from this row's context.
     */
    public void openLink(View view) {
        WebDetailActivity.launch(getContext(), "content", linkUrl);
    }

    public LinkItemViewModel setVisible(Boolean b) {
        visible.set(b);
        return this;
    }

    @Override
    public void onViewAttached(View view) {

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_friend_status_link;
    }
}
