/*
 * Exposes an input field's text, hint, error, counter, icons and callbacks to its layout through
 * read-only getters over a private EditTextConfig. The config starts with Java defaults: null
 * strings, zero ints and false flags, so a fresh instance reports the field as hidden and
 * disabled, with no counter. Icon getters combine a show flag with a -1 sentinel on the resource
 * id, and the editor-action listener forwards only the configured IME action.
 */
package io.galvafen.viewmodel.widget;

import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.DrawableRes;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.viewmodel.R;
import io.galvafen.viewmodel.databinding.ImageBinding2;

/**
 * Functions：带左右按钮，可扩展可配置，hint的，浮动的，废弃原有都输入框
 */

public class EditTextViewModel extends BaseViewModel<ViewInterface<ImageBinding2>> {
    /**
     * Built with the no-argument constructor; every getter reads from this one instance.
     */
    private EditTextViewModel.EditTextConfig config = new EditTextViewModel.EditTextConfig();

    /**
     * Holds the current text separately from config.content; no getter here reads content.
     */
    private ObservableField<String> text = new ObservableField<>();

    /**
     * 扩展可配置的EditText，可替换原有的简单EditText
     * 实现有title，hint参数都可动态改变在实际情况
     */
    public static class EditTextConfig {
        /**
         * No field has an initializer, so until set, leftIconRes and rightIconRes are 0 rather
         * than the -1 sentinel the getters test for.
         */
        private String content;
        private String hint;
        private String errorText;
        private int maxCharacters;
        private int inputType;
        private int imeOptions;

        @DrawableRes
        private int leftIconRes;

        @DrawableRes
        private int rightIconRes;
        private boolean visible;
        private boolean enable;
        private boolean showFloatingLabel;
        private boolean showLeftIcon;
        private boolean showRightIcon;
        private boolean showLeftIconInsideEditText;
        private boolean showRightIconInsideEditText;
        private View.OnClickListener leftIconClick;
        private View.OnClickListener rightIconClick;
        private TextViewBindingAdapter.AfterTextChanged afterTextChanged;
        private TextActionListener onEditorAction;

        /**
         * Prints every field for debugging; the word Builder is only a label in the output.
         */
        @Override
        public String toString() {
            return "Builder{" +
                    "content='" + content + '\'' +
                    ", hint='" + hint + '\'' +
                    ", errorText='" + errorText + '\'' +
                    ", maxCharacters=" + maxCharacters +
                    ", inputType=" + inputType +
                    ", imeOptions=" + imeOptions +
                    ", leftIcon=" + leftIconRes +
                    ", rightIcon=" + rightIconRes +
                    ", visible=" + visible +
                    ", enable=" + enable +
                    ", showFloatingLabel=" + showFloatingLabel +
                    ", showLeftIcon=" + showLeftIcon +
                    ", showRightIcon=" + showRightIcon +
                    ", showLeftIconInsideEditText=" + showLeftIconInsideEditText +
                    ", showRightIconInsideEditText=" + showRightIconInsideEditText +
                    ", leftIconClick=" + leftIconClick +
                    ", rightIconClick=" + rightIconClick +
                    ", afterTextChanged=" + afterTextChanged +
                    ", onEditorAction=" + onEditorAction +
                    '}';
        }
    }

    public interface TextActionListener {
        void onAction(View view);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.include_edittext_view_model;
    }

    @Override
    public void onViewAttached(View view) {
    }


    public ObservableField<String> getText() {
        return text;
    }

    public boolean isEnable() {
        return config.enable;
    }

    public int getMaxCharacters() {
        return config.maxCharacters;
    }

    public String getHint() {
        return config.hint;
    }

    public String getError() {
        return config.errorText;
    }


    /**
     * Returns 0 when the icon is switched off or its id is the -1 sentinel; for example
     * showLeftIcon true with leftIconRes -1 gives 0, while leftIconRes 7 gives 7.
     */
    public int getLeftIconRes() {
        if (!config.showLeftIcon) {
            return 0;
        }

        if (config.leftIconRes == -1) {
            return 0;
        }

        return config.leftIconRes;
    }

    public int getRightIconRes() {
        if (!config.showRightIcon) {
            return 0;
        }

        if (config.rightIconRes == -1) {
            return 0;
        }

        return config.rightIconRes;
    }


    public int getInputType() {
        return config.inputType;
    }

    public int getImeOptions() {
        return config.imeOptions;
    }

    public boolean isVisible() {
        return config.visible;
    }

    /**
     * The counter is on only for a positive limit; 0, the default, and negative values turn it
     * off.
     */
    public boolean isCounterEnable() {
        return config.maxCharacters > 0;
    }

    public boolean isFloatingLabelShown() {
        // A disabled field never shows the floating label, whatever showFloatingLabel says.
        if (!config.enable) {
            return false;
        }

        return config.showFloatingLabel;
    }


    public boolean isLeftIconVisible() {
        // Visibility and inside placement use separate flags but share the same -1 check on the
        // resource id.
        return config.leftIconRes != -1 && config.showLeftIcon;
    }

    public boolean isRightIconVisible() {
        return config.rightIconRes != -1 && config.showRightIcon;
    }

    public boolean isLeftIconInside() {
        return config.leftIconRes != -1 && config.showLeftIconInsideEditText;
    }

    public boolean isRightIconInside() {
        return config.rightIconRes != -1 && config.showRightIconInsideEditText;
    }

    public View.OnClickListener getLeftIconClick() {
        // Null both when no listener is set and when the icon id is -1, so no click listener is
        // exposed for an icon marked absent.
        if (config.leftIconClick == null || config.leftIconRes == -1) {
            return null;
        }

        return config.leftIconClick;
    }

    public View.OnClickListener getRightIconClick() {
        if (config.rightIconClick == null || config.rightIconRes == -1) {
            return null;
        }

        return config.rightIconClick;
    }

    public TextViewBindingAdapter.AfterTextChanged getAfterTextChanged() {
        return config.afterTextChanged;
    }

    public TextView.OnEditorActionListener getEditorActionListener() {
        // A new listener object is built on each call.
        return new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean consumedAction = false;
                // Example: with imeOptions equal to the search action, pressing search runs the
                // callback and returns true; a done action does not match, so the method returns
                // false and the action is left to default handling.
                if (actionId == getImeOptions() && config.onEditorAction != null) {
                    config.onEditorAction.onAction(v);
                    consumedAction = true;
                }

                return consumedAction;
            }
        };
    }

}
