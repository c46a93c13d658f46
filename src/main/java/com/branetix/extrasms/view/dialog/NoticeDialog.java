/*
 * Fixed-width, non-cancelable message dialog whose title, message, button labels, text size and
 * actions live in a HintDialogViewModel built from a HintDialogBuilder. The constructor builds the
 * model once and keeps it, so createViewModel and getModel return the same instance. Each static
 * factory fills a builder with resource strings or caller values and returns a new dialog; none of
 * them calls show(), so the caller must.
 */
package com.branetix.extrasms.view.dialog;

import android.content.Context;
import android.view.WindowManager;

import com.branetix.extrasms.R;
import com.branetix.extrasms.viewmodel2.HintDialogViewModel;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelDialog;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.utils.util.Systems;

public class NoticeDialog extends ViewModelDialog {
    private HintDialogViewModel model;

    @Override
    public BaseViewModel createViewModel() {
        return getModel();
    }

    @Override
    public void onViewAttached(BaseViewModel viewModel) {
        bindNoticeModel((HintDialogViewModel) viewModel);
    }

    public NoticeDialog(Context context, HintDialogViewModel.HintDialogBuilder builder) {
        super(context);
        // Back presses and outside touches never dismiss a notice.
        setCancelable(false);
        model = builder.build();
    }

    public HintDialogViewModel getModel() {
        return model;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Width is 260/375 of the screen width, e.g. 1080*260/375 = 748 px (748.8 truncated);
        // height wraps the content.
        int width = Systems.getScreenWidth(getContext()) * 260 / 375;
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Single-button system notice: title and confirm label come from string resources, the text
     * size is 17 and action0 runs on confirm.
     */
    public static NoticeDialog showSystemNotice(Context context, String hint, Action0 action0) {
        return new NoticeDialog(context,
                new HintDialogViewModel.HintDialogBuilder()
                        .setTitle(ResHelper.getString(R.string.system_notice))
                        .setConfirmText(ResHelper.getString(R.string.know))
                        .setTextSize(17)
                        .setMessage(hint)
                        .setConfirmAction(action0));
    }

    /**
     * Like showSystemNotice but with the game-notice title, no confirm action and no text size set
     * on the builder.
     */
    public static NoticeDialog showGameNotice(Context context, String hint) {
        return new NoticeDialog(context, new HintDialogViewModel.HintDialogBuilder()
                .setTitle(ResHelper.getString(R.string.game_notice))
                .setConfirmText(ResHelper.getString(R.string.know))
                .setMessage(hint));

    }

    /**
     * Two-button prompt whose message is the switch_game_hint resource formatted with gameName;
     * only the confirm button gets an action.
     */
    public static NoticeDialog showSwitchGameConfirm(Context context, String gameName, Action0 action0) {
        return new NoticeDialog(context,
                new HintDialogViewModel.HintDialogBuilder()
                        .setTitle(ResHelper.getString(R.string.new_game))
                        .setCancelText(ResHelper.getString(R.string.cancel))
                        .setConfirmText(ResHelper.getString(R.string.confirm))
                        .setMessage(ResHelper.getString(R.string.switch_game_hint, gameName))
                        .setTextSize(17)
                        .setConfirmAction(action0));
    }

    /**
     * Caller supplies title and message, resources supply the cancel and confirm labels, and each
     * button gets its own caller action.
     */
    public static NoticeDialog showConfirm(Context context, String title, String message, Action0 confirm, Action0 cancel) {
        return new NoticeDialog(context,
                new HintDialogViewModel.HintDialogBuilder()
                        .setTitle(title)
                        .setCancelText(ResHelper.getString(R.string.cancel))
                        .setConfirmText(ResHelper.getString(R.string.confirm))
                        .setMessage(message)
                        .setTextSize(17)
                        .setConfirmAction(confirm)
                        .setCancelAction(cancel));
    }

    /**
     * Same shape as showConfirm, but both button labels also come from the caller.
     */
    public static NoticeDialog showCustomConfirm(Context context, String title, String message,String confirmText,String cancelText,
                                                 Action0 confirm, Action0 cancel) {
        return new NoticeDialog(context,
                new HintDialogViewModel.HintDialogBuilder()
                        .setTitle(title)
                        .setCancelText(cancelText)
                        .setConfirmText(confirmText)
                        .setMessage(message)
                        .setTextSize(17)
                        .setConfirmAction(confirm)
                        .setCancelAction(cancel));
    }

    /**
     * Help text only: title from resources, message from script, size 17, and no button label or
     * action set.
     */
    public static NoticeDialog showPhotoHelp(Context context, String script) {
        return new NoticeDialog(context, new HintDialogViewModel.HintDialogBuilder()
                .setTitle(ResHelper.getString(R.string.how_get_photo))
                .setMessage(script)
                .setTextSize(17));
    }

    /**
     * Same builder settings as showPhotoHelp, with the dictionary-help title.
     */
    public static NoticeDialog showDictionaryHelp(Context context, String script) {
        return new NoticeDialog(context,
                new HintDialogViewModel.HintDialogBuilder()
                        .setTitle(ResHelper.getString(R.string.how_get_dictionary))
                        .setMessage(script)
                        .setTextSize(17));
    }

    /**
     * Single-button notice with caller-chosen title, button label and message, and action0 as the
     * confirm action.
     */
    public static NoticeDialog showCustomNotice(Context context, String title, String confirm,
                                                String hint, Action0 action0) {
        return new NoticeDialog(context,
                new HintDialogViewModel.HintDialogBuilder()
                        .setTitle(title)
                        .setConfirmText(confirm)
                        .setMessage(hint)
                        .setTextSize(17)
                        .setConfirmAction(action0));
    }

    /**
     * Fixed sign-off confirmation: every text comes from resources and only confirming runs
     * action0.
     */
    public static NoticeDialog showSignOffConfirm(Context context, Action0 action0) {
        return new NoticeDialog(context,
                new HintDialogViewModel.HintDialogBuilder()
                        .setTitle(ResHelper.getString(R.string.dialog_hint))
                        .setCancelText(ResHelper.getString(R.string.cancel))
                        .setConfirmText(ResHelper.getString(R.string.confirm))
                        .setMessage(ResHelper.getString(R.string.sign_off_dialog_content))
                        .setTextSize(17)
                        .setConfirmAction(action0));
    }

    public void bindNoticeModel(HintDialogViewModel viewModel) {
    }
}
