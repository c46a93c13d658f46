/*
 * Keeps the avatar container and circular image view that a subclass pulls from its layout, and
 * the comment barrage item that subclass binds; this class binds nothing itself.
 */
package com.branetix.extrasms.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.branetix.extrasms.detail.CommentBarrageViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FlyAvatarBaseBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flyAvatar;
    @NonNull
    public final CircleImageView avatar;

    /**
     * A subclass setter assigns this field and then schedules a rebind; this class only stores it.
     */
    @Bindable
    protected CommentBarrageViewModel item;

    protected FlyAvatarBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , FrameLayout flyAvatar
        , CircleImageView avatar
        ) {
        super(bindingComponent, root, localFieldCount);
        this.flyAvatar = flyAvatar;
        this.avatar = avatar;
    }
}
