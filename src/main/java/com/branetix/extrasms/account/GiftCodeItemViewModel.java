/*
 * Presents one gift code in a list, with a used flag and a copy action. The code and used state
 * are copied from the CodeEntity once, in the constructor. Tapping copy puts the code on the
 * clipboard and shows a success toast.
 */
package com.branetix.extrasms.account;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.BaseActionBinding;
import com.branetix.extrasms.entity.response.CodeEntity;
import com.branetix.extrasms.utils.ClipboardUtils;
import com.branetix.extrasms.utils.ToastUtils;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.utils.common.ResHelper;

public class GiftCodeItemViewModel extends BaseViewModel<ViewInterface<BaseActionBinding>> {
    public ObservableField<String> code = new ObservableField<>("");
    /**
     * A snapshot of entity.isUsed() at construction; later changes to the entity are not picked
     * up.
     */
    public ObservableBoolean used = new ObservableBoolean(false);

    public GiftCodeItemViewModel(CodeEntity entity){
        this.code.set(entity.getCode());
        this.used.set(entity.isUsed());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_gift_code;
    }

    @Override
    public void onViewAttached(View view) {

    }

    public void onCopyClick(View view) {
        ClipboardUtils.copyToClipboard(code.get());
        ToastUtils.showSuccessIfAttached(ResHelper.getString(R.string.action_copy_success), this);
    }
}
