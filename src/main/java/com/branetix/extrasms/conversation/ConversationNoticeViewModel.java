/*
 * Backs a notice item in a conversation. The item has body text, a title in a colour
 * (game_success_2 in grey by default), an optional question icon, and up to three option buttons.
 * Each button has its own text, an optional drawable resource and an action. Callers chain the
 * setters before the item is shown. Option icons are kept as resource ids and applied to the bound
 * views only in onViewAttached. setSecondOption and setThirdOption both hide the first option and
 * raise showSecondOption. Tapping the role opens a notice dialog that names the role.
 */
package com.branetix.extrasms.conversation;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.archive.StoryDataManager;
import com.branetix.extrasms.databinding.ItemConversationNoticeBinding;
import com.branetix.extrasms.view.dialog.NoticeDialog;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.utils.util.Systems;

public class ConversationNoticeViewModel extends BaseViewModel<ViewInterface<ItemConversationNoticeBinding>> {

    public ObservableField<String> text = new ObservableField<>("");
    public ObservableField<String> title = new ObservableField<>(ResHelper.getString(R.string.game_success_2));
    public ObservableInt titleColor = new ObservableInt(ResHelper.getColor(R.color.a7a7a7a));

    public ObservableBoolean showFirstOption = new ObservableBoolean(false);
    public ObservableBoolean showSecondOption = new ObservableBoolean(false);
    public ObservableField<Drawable> icon = new ObservableField<>();

    public ObservableField<String> firstOptionText = new ObservableField<>("");
    public ObservableField<String> secondOptionText = new ObservableField<>("");
    public ObservableField<String> thirdOptionText = new ObservableField<>("");

    private Action0 firstAction;
    private Action0 secondAction;
    private Action0 thirdAction;

    /**
     * -1 means no icon; onViewAttached skips any option that still holds -1.
     */
    private int firstOptionIcon = -1;
    private int secondOptionIcon = -1;
    private int thirdOptionIcon = -1;
    String roleName;

    @Override
    public void onViewAttached(View view) {
        // The first option's icon gets 4dp of padding and the other two get 8dp. Any icon set
        // after attach is not applied until the next attach.
        if (firstOptionIcon != -1) {
            getView().getBinding().firstOptionView.setCompoundDrawablesWithIntrinsicBounds(firstOptionIcon, 0, 0, 0);
            getView().getBinding().firstOptionView.setCompoundDrawablePadding(Systems.dpToPx(getContext(), 4.0F));
        }
        if (secondOptionIcon != -1) {
            getView().getBinding().secondOptionView.setCompoundDrawablesWithIntrinsicBounds(secondOptionIcon, 0, 0, 0);
            getView().getBinding().secondOptionView.setCompoundDrawablePadding(Systems.dpToPx(getContext(), 8.0F));
        }
        if (thirdOptionIcon != -1) {
            getView().getBinding().thirdOptionView.setCompoundDrawablesWithIntrinsicBounds(thirdOptionIcon, 0, 0, 0);
            getView().getBinding().thirdOptionView.setCompoundDrawablePadding(Systems.dpToPx(getContext(), 8.0F));
        }
    }

    public ConversationNoticeViewModel setText(String text) {
        this.text.set(text);
        return this;
    }

    /**
     * Shows the question icon and stores entityId as roleName, the name onRoleClick later shows.
     */
    public ConversationNoticeViewModel setTextWithIcon(String text, String entityId) {
        this.text.set(text);
        icon.set(ResHelper.getDrawable(R.drawable.ic_question));
        this.roleName = entityId;
        return this;
    }

    /**
     * Writes to the title field; the body text is left as is.
     */
    public ConversationNoticeViewModel setTitle(String text) {
        this.title.set(text);
        return this;
    }

    /**
     * Passing -1 as the icon keeps whatever icon was set before.
     */
    public ConversationNoticeViewModel setFirstOption(String text, int icon, Action0 callback) {
        showFirstOption.set(true);
        firstOptionText.set(text);
        firstAction = callback;
        if (icon != -1) firstOptionIcon = icon;
        return this;
    }

    public ConversationNoticeViewModel setSecondOption(String text, int icon, Action0 callback) {
        // Showing the second option hides the first, so the two are not meant to appear together.
        showFirstOption.set(false);
        showSecondOption.set(true);
        secondOptionText.set(text);
        secondAction = callback;
        if (icon != -1) secondOptionIcon = icon;
        return this;
    }

    public ConversationNoticeViewModel setThirdOption(String text, int icon, Action0 callback) {
        // Sets the same visibility flag as setSecondOption; the third option has no flag of its
        // own.
        showFirstOption.set(false);
        showSecondOption.set(true);
        thirdOptionText.set(text);
        thirdAction = callback;
        if (icon != -1) thirdOptionIcon = icon;
        return this;
    }

    /**
     * Replaces the body text and turns the title colour to the fail colour. setSuccessState
     * changes only the text, so it does not restore the grey.
     */
    public ConversationNoticeViewModel setFailState() {
        this.text.set(ResHelper.getString(R.string.game_fail));
        titleColor.set(ResHelper.getColor(R.color.e12e2e));
        return this;
    }

    public ConversationNoticeViewModel setSuccessState() {
        this.text.set(ResHelper.getString(R.string.game_success));
        return this;
    }

    public void onFirstOptionClick(View v) {
        // setFirstOption must have run first, since this action is called without a null check.
        firstAction.call();
    }

    public void onSecondOptionClick(View v) {
        if (secondAction != null) secondAction.call();
    }

    public void onThirdOptionClick(View v) {
        if (thirdAction != null) thirdAction.call();
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_conversation_notice;
    }

    public void onRoleClick(View view) {
        // On a new archive the default role name is used, whatever setTextWithIcon stored.
        // Otherwise roleName is used, which is null if setTextWithIcon was never called.
        String role = StoryDataManager.getInstance().isNewArchive() ?
                ResHelper.getString(R.string.default_role_name) : roleName;
        NoticeDialog.showGameNotice(getContext(), String.format(getStrings(R.string.role_offline_hint), role)).show();
    }
}
