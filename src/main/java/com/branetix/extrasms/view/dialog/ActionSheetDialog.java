/*
 * A bottom-sheet dialog set up through chained with... calls that store fields. When the dialog
 * asks for its view model, buildViewModel reads those fields and picks which share view model to
 * create. onStart then stretches the window to full width, wraps its height and docks it to the
 * bottom of the screen. The fields are read only when buildViewModel runs, so values set after
 * that do not reach a view model already built.
 */
package com.branetix.extrasms.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.branetix.extrasms.R;
import com.branetix.extrasms.share.ShareContentViewModel;
import com.branetix.extrasms.share.ShareDialogViewModel;
import com.branetix.extrasms.share.ShareLinkViewModel;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelDialog;
import io.galvafen.utils.util.Strings;

/**
 * ActionSheetDialog
 */
public class ActionSheetDialog extends ViewModelDialog {

    private String title;
    /**
     * Passed as the with-image flag of the content view model; the shown code never applies it as
     * the dialog's own cancel setting.
     */
    private boolean cancelable;
    private String message;
    private String detail;
    private String subtitle;
    private Action0 firstAction;
    private Action0 secondAction;

    @Override
    public BaseViewModel createViewModel() {
        return buildViewModel();
    }

    @Override
    public void onViewAttached(BaseViewModel viewModel) {
        bindViewModel((ShareDialogViewModel) viewModel);
    }

    public void bindViewModel(ShareDialogViewModel viewModel) {

    }

    public ActionSheetDialog(Context context) {
        super(context, R.style.Theme_Design_Light_BottomSheetDialog);


    }

    /**
     * 创建viewModel
     */
    public ShareDialogViewModel buildViewModel() {
        // A non-null title with a non-empty message gives a link view model carrying every field.
        // A title alone gives a content view model holding the title, the first action and the
        // flag. Without a title only the message matters, and with neither a default link view
        // model is returned. An empty title string still counts as present, because only null is
        // tested.
        if (title != null) {
            if (Strings.isNotEmpty(message)) {
                return new ShareLinkViewModel(title, subtitle, message, detail, firstAction, secondAction);
            }
            return new ShareContentViewModel().setContent(title).setCallback(firstAction).setWithImage(cancelable);
        } else {
            if (Strings.isNotEmpty(message)) {
                return new ShareLinkViewModel(message);
            }
        }
        return new ShareLinkViewModel();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Full width and content height, pinned to the bottom so the dialog behaves like a sheet.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * 设置Title
     */
    public ActionSheetDialog withTitle(String title, boolean cancelable) {
        this.title = title;
        this.cancelable = cancelable;
        return this;
    }

    /**
     * 设置Message
     */
    public ActionSheetDialog withMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * 设置detail
     */
    public ActionSheetDialog withDetail(String detail) {
        this.detail = detail;
        return this;
    }

    /**
     * 设置subtitle
     */
    public ActionSheetDialog withSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    /**
     * 设置firstAction
     */
    public ActionSheetDialog withFirstAction(Action0 firstAction) {
        this.firstAction = firstAction;
        return this;
    }

    /**
     * 设置secondAction
     */
    public ActionSheetDialog withSecondAction(Action0 secondAction) {
        this.secondAction = secondAction;
        return this;
    }


}
