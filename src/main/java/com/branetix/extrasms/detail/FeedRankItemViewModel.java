/*
 * Row of the feed ranking list showing a user's avatar, nickname, VIP state and comment. When
 * ranking is enabled, it also shows a position number and an icon. The position comes from the
 * row's index in its adapter at attach time, not from the entity, so it follows the list order at
 * that moment.
 */
package com.branetix.extrasms.detail;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.ItemBindingBase;
import com.branetix.extrasms.entity.response.FeedUserEntity;
import com.branetix.extrasms.entity.response.ProfileEntity;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.AdapterInterface;

public class FeedRankItemViewModel extends BaseViewModel<AdapterInterface<ItemBindingBase>> {
    public ObservableField<String> rankText = new ObservableField<>("");
    public ObservableInt crownRes = new ObservableInt();
    public ObservableField<String> avatarUrl = new ObservableField<>("");
    public ObservableField<String> nickname = new ObservableField<>("");
    /**
     * Kept when the user has no comment; otherwise replaced by the comment's content.
     */
    public ObservableField<String> commentText = new ObservableField<>("我投喂了，请问到哪里领老婆？");
    public ObservableBoolean vip = new ObservableBoolean(false);
    private boolean showRank = true;

    public FeedRankItemViewModel(FeedUserEntity user, boolean showRank) {
        ProfileEntity userInfo = user.getUser();
        avatarUrl.set(userInfo.getAvatarUrl());
        nickname.set(userInfo.getNickname());
        if (user.getComment() != null) {
            commentText.set(user.getComment().getContent());
        }
        vip.set(userInfo.isMembershipAvailable());
        this.showRank = showRank;
    }

    /**
     * 根据索引设置对应的icon和排名
     */
    private void updateRank() {
        // indexOf is zero-based, so the first row gets 1. Rows 1 to 3 get their own crown
        // drawables, and every later row gets the medal.
        int rankIndex = ((AdapterInterface) getView()).getAdapter().indexOf(this) + 1;
        rankText.set(String.valueOf(rankIndex));
        switch (rankIndex) {
            case 1:
                crownRes.set(R.drawable.ic_crown_one);
                break;
            case 2:
                crownRes.set(R.drawable.ic_crown_two);
                break;
            case 3:
                crownRes.set(R.drawable.ic_crown_three);
                break;
            default:
                crownRes.set(R.drawable.ic_medal);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_feed_rank;
    }

    @Override
    public void onViewAttached(View view) {
        // Off for the "recent" list, where rankText and crownRes keep their initial empty text and
        // zero value.
        if (showRank) {
            updateRank();
        }
    }
}
