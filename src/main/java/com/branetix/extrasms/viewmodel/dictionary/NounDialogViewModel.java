/*
 * Dialog view model showing one dictionary entry's title, chapter name and content through
 * observable fields. Save and share both request the storage write permission and then snapshot
 * the dialog's root view to a file. Save then shows a success toast, while share opens an action
 * sheet titled with the saved file's path.
 */
package com.branetix.extrasms.viewmodel.dictionary;

import android.Manifest;
import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.CardBinding;
import com.branetix.extrasms.entity.response.DictionaryItemEntity;
import com.branetix.extrasms.utils.PermissionUtils;
import com.branetix.extrasms.utils.SnapshotUtils;
import com.branetix.extrasms.utils.ToastUtils;
import com.branetix.extrasms.view.dialog.ActionSheetDialog;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.DialogInterface;

import java.io.File;

public class NounDialogViewModel extends BaseViewModel<DialogInterface<CardBinding>> {

    /**
     * The three text fields start as empty strings so the bound views show blank text before they
     * are set; hint has no default and is not set here.
     */
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> chapterName = new ObservableField<>("");
    public ObservableField<String> content = new ObservableField<>("");
    public ObservableField<String> hint = new ObservableField<>();
    private DictionaryItemEntity item;

    public NounDialogViewModel(DictionaryItemEntity item) {
        this.item = item;
        this.title.set(item.getTitle());
        this.content.set(item.getContent());
        this.chapterName.set(item.getChapterName());
    }

    @Override
    public void onViewAttached(View view) {}

    public void onSaveClick(View view) {
        // The snapshot runs only inside the Action0 callback, which PermissionUtils invokes for
        // the requested permission.
        PermissionUtils.requestPermissions(getContext(), new Action0() {
            @Override
            public void call() {
                SnapshotUtils.saveView(getView().getBinding().root, getContext());
                // The toast is shown only if this view model is still attached when the save
                // finishes.
                ToastUtils.showSuccessIfAttached(getStrings(R.string.save_success), NounDialogViewModel.this);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    public void onShareClick(View view) {
        PermissionUtils.requestPermissions(getContext(), new Action0() {
            @Override
            public void call() {
                // The file returned by saveView supplies the path shown as the sheet title.
                File file = SnapshotUtils.saveView(getView().getBinding().root, getContext());
                new ActionSheetDialog(getContext())
                        .withTitle(file.getAbsolutePath(), false)
                        .show();
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.dialog_noun;
    }
}
