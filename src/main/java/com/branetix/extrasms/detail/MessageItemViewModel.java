package com.branetix.extrasms.detail;

import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.archive.StoryDataManager;
import com.branetix.extrasms.databinding.AvatarItemBaseBinding;
import com.branetix.extrasms.view.activity.conversation.ConversationActivity;
import com.branetix.extrasms.view.activity.story.MessageListActivity;

import io.galvafen.library.AppManager;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

/**
 * One row of the message list: NPC name, avatar, last message preview and unread badge.
 */
public class MessageItemViewModel extends BaseViewModel<ViewInterface<AvatarItemBaseBinding>> {

    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> headOrnamentUrl = new ObservableField<>();
    public ObservableField<String> avatarUrl = new ObservableField<>("");
    public ObservableField<String> content = new ObservableField<>("");
    /**
     * Stays null unless setUnreadCount is called.
     */
    public ObservableField<String> unreadCount = new ObservableField<>();

    /**
     * Defaults to 0 when setNpcId is not called.
     */
    private int npcId;

    public MessageItemViewModel() {
        // The head ornament is read once here; later changes are not picked up.
        headOrnamentUrl.set(StoryDataManager.getInstance().getHeadOrnamentUrl());
    }

    public MessageItemViewModel setName(String name) {
        this.name.set(name);
        return this;
    }

    public MessageItemViewModel setAvatarUrl(String avatarUrl) {
        this.avatarUrl.set(avatarUrl);
        return this;
    }

    public MessageItemViewModel setContent(String content) {
        this.content.set(content);
        return this;
    }

    public MessageItemViewModel setUnreadCount(String unreadCount) {
        this.unreadCount.set(unreadCount);
        return this;
    }

    public MessageItemViewModel setNpcId(int npcId) {
        this.npcId = npcId;
        return this;
    }

    public void openConversation(View v) {
        ConversationActivity.start(getContext(), npcId,
                StoryDataManager.getInstance().getStoryDetail(), false);
        // The message list is finished so it does not stay beneath the conversation.
        AppManager.finishActivity(MessageListActivity.class);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_message;
    }

    @Override
    public void onViewAttached(View v) {

    }
}
