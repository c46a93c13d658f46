/*
 * Keeps five views of a ranking row, two ImageViews and three TextViews, along with a bindable
 * FeedRankItemViewModel item. The abstract base only stores what its subclass constructor passes
 * in. Reading the item and updating the views is left to a subclass.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetix.extrasms.detail.FeedRankItemViewModel;

/**
 * Base for a feed ranking row: avatar, vip mark, rank, comment and nickname, tied to a
 * FeedRankItemViewModel item.
 */
public abstract class ItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final ImageView vipView;
    @NonNull
    public final TextView rankView;
    @NonNull
    public final TextView commentView;
    @NonNull
    public final TextView nicknameView;

    /**
     * It stays null until something assigns it, so binding code that reads it has to allow for a
     * null item.
     */
    @Bindable
    protected FeedRankItemViewModel item;

    protected ItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView avatarView
        , ImageView vipView
        , TextView rankView
        , TextView commentView
        , TextView nicknameView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.vipView = vipView;
        this.rankView = rankView;
        this.commentView = commentView;
        this.nicknameView = nicknameView;
    }
}
