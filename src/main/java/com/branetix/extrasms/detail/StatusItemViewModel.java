/*
 * A text-only status row in the NPC activity feed. Chained setters fill the observable name,
 * nickname and content fields and a visibility flag, which the item_friend_status layout binds to.
 * The row has no click handler and does nothing on attach.
 */
package com.branetix.extrasms.detail;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.archive.StoryDataManager;
import com.branetix.extrasms.databinding.ProfileBaseBinding;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

public class StatusItemViewModel extends BaseViewModel<ViewInterface<ProfileBaseBinding>> {

    public ObservableField<String> name = new ObservableField<>("");
    public ObservableField<String> nickname = new ObservableField<>("");
    public ObservableField<String> content = new ObservableField<>("");
    /**
     * False until setVisible is called; the feed builder passes true.
     */
    public ObservableBoolean visible = new ObservableBoolean(false);
    /**
     * Read from StoryDataManager once, when the row is constructed, so a later change to the head
     * ornament does not reach rows that already exist.
     */
    public ObservableField<String> avatar = new ObservableField<>(StoryDataManager.getInstance().getHeadOrnamentUrl());


    public StatusItemViewModel setName(String s) {
        name.set(s);
        return this;
    }

    public StatusItemViewModel setNickname(String s) {
        nickname.set(s);
        return this;

    }

    public StatusItemViewModel setContent(String s) {
        content.set(s);
        return this;

    }

    public StatusItemViewModel setVisible(Boolean b) {
        visible.set(b);
        return this;

    }

    @Override
    public void onViewAttached(View view) {

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_friend_status;
    }
}
