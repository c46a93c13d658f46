/*
 * Avatar tile for a story's ranking preview. The constructor picks a crown icon from the given
 * position and fills the avatar and nickname from the entity when one is given. A click is
 * forwarded to an optional listener, with this tile as the argument.
 */
package com.branetix.extrasms.detail;

import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.branetix.extrasms.AppContext;
import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.IconTitleBaseBinding;
import com.branetix.extrasms.entity.response.StoryDetailRankInfoEntity;

import io.galvafen.library.functions.Action1;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.utils.util.URIs;

public class RankAvatarViewModel extends BaseViewModel<ViewInterface<IconTitleBaseBinding>> {
    public ObservableField<String> avatarUrl = new ObservableField<>("");
    public ObservableField<String> nickname = new ObservableField<>("");
    public ObservableField<Drawable> rankIcon = new ObservableField<>();

    private Action1<RankAvatarViewModel> clickListener;

    public RankAvatarViewModel(int index, StoryDetailRankInfoEntity userEntity) {
        // Positions 1 to 3 get crown icons. Position 6 becomes a "more" tile, with a local
        // drawable as its image and no name or icon. Other positions show no icon. The switch runs
        // before the entity is read, so a non-null entity at position 6 replaces the "more" image
        // and name.
        switch (index) {
            case 1:
                rankIcon.set(ResHelper.getDrawable(R.drawable.ic_crown_one_small));
                break;
            case 2:
                rankIcon.set(ResHelper.getDrawable(R.drawable.ic_crown_two_small));
                break;
            case 3:
                rankIcon.set(ResHelper.getDrawable(R.drawable.ic_crown_three_small));
                break;
            case 6:
                avatarUrl.set(URIs.getResourcesUri(AppContext.getInstance(), R.drawable.ic_red_more));
                nickname.set("");
                rankIcon.set(null);
                break;
            default:
                rankIcon.set(null);
        }
        // A null entity leaves the avatar and nickname as set above, which is how the "more" tile
        // keeps its image.
        if (userEntity != null) {
            nickname.set(userEntity.getUser().getNickname());
            avatarUrl.set(userEntity.getUser().getAvatarUrl());
        }
    }

    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.call(this);
        }
    }

    public RankAvatarViewModel setClickListener(Action1<RankAvatarViewModel> clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_feed_avatar;
    }

    @Override
    public void onViewAttached(View view) {
    }
}
