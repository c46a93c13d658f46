/*
 * Lets the user edit their personal signature. The field starts from the signed-in user's stored
 * signature, or "" when that is null. A counter string shows its length out of 200. onViewAttached
 * builds the header and sets the starting count, and the watcher from createTextWatcher updates
 * the count on every edit. The header's right-hand save action sends the text through
 * updateProfile under the "signature" key.
 */
package com.branetix.extrasms.account;

import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.Editable;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.ContactInputBindingBase;
import com.branetix.extrasms.model.manager.UserManager;
import com.branetix.extrasms.viewmodel2.HeaderViewModel;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.utils.common.ToastHelper;
import io.galvafen.utils.util.Strings;

public class ModifySignatureViewModel extends ProfileUpdateViewModel<ContactInputBindingBase> {

    /**
     * This reads the user when the object is built, so UserManager must already hold a user at
     * that point. The null check keeps the field from ever starting as null.
     */
    public ObservableField<String> signature = new ObservableField<>(UserManager.getInstance().getUser().get().getSignature() != null ? UserManager.getInstance().getUser().get().getSignature() : "");
    public ObservableField<String> signatureCounter = new ObservableField<>("0/200");

    @Override

    public void onViewAttached(View view) {
        initToolbar();
        // An empty signature keeps the initial "0/200". A stored "hello" gives "5/200".
        if (Strings.isNotEmpty(signature.get())) {
            signatureCounter.set(signature.get().length() + "/200");

        }

    }

    private void initToolbar() {
        HeaderViewModel headerViewModel = new HeaderViewModel.HeaderBuilder()
                .setTitle(ResHelper.getString(R.string.personal_sign))
                .finishActivityOnBack(getView().getActivity())
                .setRightText(ResHelper.getString(R.string.save))
                .setRightAction(new Action0() {
                    @Override
                    public void call() {
                        // Empty input only shows a toast, and nothing is sent.
                        if (Strings.isEmpty(signature.get())) {
                            ToastHelper.showMessage(R.string.please_input_personal_sign);
                        } else {
                            updateProfile("signature", signature.get());
                        }
                    }
                })
                .build();
        ViewModelHelper.bind(getView().getBinding().viewHeader, this, headerViewModel);
    }

    public TextViewBindingAdapter.AfterTextChanged createTextWatcher() {
        return new TextViewBindingAdapter.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The count is the whole editable's length, so 12 characters give "12/200". The
                // 200 only appears in the text; nothing here caps the input.
                int count = editable.length();
                signatureCounter.set(count + "/200");
            }
        };
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_modify_personal_sign;
    }
}
