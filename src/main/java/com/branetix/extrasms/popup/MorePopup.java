/*
 * Shows a drop-down menu of three actions anchored under a view, forwarding the chosen action to a
 * MoreListener and then closing itself. The layout is inflated through data binding with this
 * object as its item, so the layout's handlers can call onFirst, onSecond and onThird.
 */
package com.branetix.extrasms.popup;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.TextActionsBinding;

import io.galvafen.utils.common.ResHelper;

public class MorePopup {
    private PopupWindow popupWindow;

    private MoreListener listener;

    public MorePopup(Context context, MoreListener moreListener) {
        // The popup is built before the listener is stored; the listener is only read when an
        // action method runs.
        createPopup(context);
        this.listener = moreListener;
    }

    private void createPopup(Context context) {
        TextActionsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_more, null, false);
        binding.setItem(this);
        popupWindow = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置标记，点击其他区域可以消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable, even a transparent one, is what lets older Android versions
        // dismiss the window on an outside touch.
        popupWindow.setBackgroundDrawable(ResHelper.getDrawable(R.color.transparent));
    }

    public void show(View view) {
        // 设置显示位置
        int i = ResHelper.getDimensionPixelOffsets(R.dimen.dp_n50);
        // The dimension is passed as the horizontal offset from the anchor's left edge, with no
        // vertical offset.
        popupWindow.showAsDropDown(view, i, 0);
    }

    public void onFirst() {
        listener.onFirst();
        // The listener runs before dismissal, so the popup is still showing while it handles the
        // action.
        popupWindow.dismiss();
    }

    public void onSecond() {
        listener.onSecond();
        popupWindow.dismiss();
    }

    public void onThird(){
        listener.onThird();
        popupWindow.dismiss();
    }

    public interface MoreListener {
        /**
         * on select listeners
         */
        void onFirst();
        void onSecond();
        void onThird();
    }
}
