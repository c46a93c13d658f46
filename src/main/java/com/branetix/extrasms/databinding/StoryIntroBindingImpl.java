/*
 * Binds a StoryIntroViewModel to a story intro layout: the cover image loads from coverUrl, a tag
 * icon shows only when one is set, two views show while the story is locked, and a TextView takes
 * its text from summary and its color from the locked state. The model and each of its four
 * observable fields own a bit in dirtyFlags, set by setViewModel or by the handlers that
 * onFieldChange dispatches to. executeBindings snapshots the bits, re-reads only the fields whose
 * mask matches, re-registers observation on each field it reads, and then pushes the results to
 * the views. Clicks on the cover and on clickView go through one cached ViewModelClickListener.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.detail.StoryIntroViewModel;

import io.galvafen.library.core.image.PhotoLoader;
import io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter;
import io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter;

public class StoryIntroBindingImpl extends StoryIntroBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Only the Guideline has no expression; it is located by id into slot 7 of the eight
        // mapped views.
        viewIdMap.put(R.id.guide_line, 7);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    // View Listeners
    private ViewModelClickListener viewModelClickListener;
    // processed bitfield
    private long dirtyFlags = -1L;

    public StoryIntroBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }

    private StoryIntroBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots: 0 summary, 1 viewModel, 2 locked, 3 tagIcon, 4 coverUrl, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 5
                , (android.support.constraint.Guideline) bindings[7]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[6]
        );
        this.coverImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[2];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.clickView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is in every mask executeBindings tests (0x3f, 0x22, 0x23, 0x26, 0x2a, 0x32), so
            // it forces a full rebind.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the generated id of the bound variable
        if (3 == variableId) {
            setViewModel((com.branetix.extrasms.detail.StoryIntroViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.branetix.extrasms.detail.StoryIntroViewModel ViewModel) {
        // Slot 1 watches the model object itself; the new model replaces the old one there, and
        // null simply stops watching.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x2 is also in every field mask, so a new model makes all of its fields be re-read
            // and re-registered.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSummary((ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeViewModel((com.branetix.extrasms.detail.StoryIntroViewModel) object, fieldId);
            case 2:
                return onChangeViewModelLocked((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelTagIcon((ObservableField<Drawable>) object, fieldId);
            case 4:
                return onChangeViewModelCoverUrl((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSummary(ObservableField<java.lang.String> ViewModelSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.branetix.extrasms.detail.StoryIntroViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLocked(ObservableBoolean ViewModelLocked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTagIcon(ObservableField<Drawable> ViewModelTagIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCoverUrl(ObservableField<java.lang.String> ViewModelCoverUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelSummaryGet = null;
        java.lang.String viewModelCoverUrlGet = null;
        Drawable viewModelTagIconGet = null;
        boolean viewModelTagIconGetJavaLangObjectNull = false;
        boolean viewModelLockedGet = false;
        int viewModelLockedViewAndroidColorWhiteViewAndroidColorA4a4a4 = 0;
        com.branetix.extrasms.detail.StoryIntroViewModel viewModel = this.viewModel;
        ViewModelClickListener viewModelOnClickListener = null;
        ObservableField<java.lang.String> viewModelSummary = null;
        ObservableBoolean viewModelLocked = null;
        ObservableField<java.lang.String> viewModelCoverUrl = null;
        ObservableField<Drawable> viewModelTagIcon = null;

        // Fields are read only inside this block, and each setter further down is guarded by the
        // same narrower mask, so views whose sources did not change keep their values.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x22L) != 0) {

                if (viewModel != null) {
                    // A single listener instance is created once and reused across rebinds, with
                    // setValue pointing it at the current model; with a null model this block is
                    // skipped and null is set as the click listener.
                    if (viewModelClickListener == null) {
                        viewModelOnClickListener = new ViewModelClickListener();
                        viewModelClickListener = viewModelOnClickListener;
                    }
                    else {
                        viewModelOnClickListener = viewModelClickListener;
                    }
                    viewModelOnClickListener = viewModelOnClickListener.setValue(viewModel);
                }
            }
            if ((dirtyFlags & 0x23L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.summary
                        viewModelSummary = viewModel.summary;
                    }
                // Re-points slot 0 at the current summary field, or stops observing when there is
                // none, so a set() on it marks bit 0x1.
                updateRegistration(0, viewModelSummary);

                if (viewModelSummary != null) {
                    // read viewModel.summary.get()
                    viewModelSummaryGet = viewModelSummary.get();
                }
            }
            if ((dirtyFlags & 0x26L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.locked
                        viewModelLocked = viewModel.locked;
                    }
                updateRegistration(2, viewModelLocked);

                if (viewModelLocked != null) {
                    // read viewModel.locked.get()
                    viewModelLockedGet = viewModelLocked.get();
                }
                if((dirtyFlags & 0x26L) != 0) {
                    if(viewModelLockedGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read viewModel.locked.get() ? @color/a4a4a4 : @color/white
                viewModelLockedViewAndroidColorWhiteViewAndroidColorA4a4a4 = ((viewModelLockedGet) ? (getColorFromResource(mboundView5, R.color.a4a4a4)) : (getColorFromResource(mboundView5, R.color.white)));
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tagIcon
                        viewModelTagIcon = viewModel.tagIcon;
                    }
                updateRegistration(3, viewModelTagIcon);

                if (viewModelTagIcon != null) {
                    // read viewModel.tagIcon.get()
                    viewModelTagIconGet = viewModelTagIcon.get();
                }

                // read viewModel.tagIcon.get() != null
                viewModelTagIconGetJavaLangObjectNull = (viewModelTagIconGet) != (null);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.coverUrl
                        viewModelCoverUrl = viewModel.coverUrl;
                    }
                updateRegistration(4, viewModelCoverUrl);

                if (viewModelCoverUrl != null) {
                    // read viewModel.coverUrl.get()
                    viewModelCoverUrlGet = viewModelCoverUrl.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x22L) != 0) {

            this.coverImage.setOnClickListener(viewModelOnClickListener);
            this.clickView.setOnClickListener(viewModelOnClickListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // A null coverUrl still goes to the adapter together with the ic_cover_placeholder_1
            // drawable; the float and target listener arguments are always null.
            ImageBindingAdapter.onBindImageUrl(this.coverImage, viewModelCoverUrlGet, getDrawableFromResource(coverImage, R.drawable.ic_cover_placeholder_1), (java.lang.Float) null, (PhotoLoader.GlideTargetListener) null);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            ViewBindingAdapter.onBindVisible(this.mboundView1, viewModelTagIconGetJavaLangObjectNull);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, viewModelTagIconGet);
        }
        if ((dirtyFlags & 0x26L) != 0) {

            // mboundView3 and mboundView4 both receive the locked value as their visibility flag.
            ViewBindingAdapter.onBindVisible(this.mboundView3, viewModelLockedGet);
            ViewBindingAdapter.onBindVisible(this.mboundView4, viewModelLockedGet);
            this.mboundView5.setTextColor(viewModelLockedViewAndroidColorWhiteViewAndroidColorA4a4a4);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // A null summary, from a missing model or field, is passed through as null text.
            TextViewBindingAdapter.setText(this.mboundView5, viewModelSummaryGet);
        }
    }
    // Listener Stub Implementations
    public static class ViewModelClickListener implements android.view.View.OnClickListener{
        /**
         * Holds the model that clicks are forwarded to; it is replaced on each rebind in which the
         * model bit is dirty.
         */
        private com.branetix.extrasms.detail.StoryIntroViewModel value;
        public ViewModelClickListener setValue(com.branetix.extrasms.detail.StoryIntroViewModel value) {
            this.value = value;
            // Returning null for a null model lets a caller attach no listener rather than one
            // with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards each click to the model's onClick with the clicked view.
            this.value.onClick(view);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.summary
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.locked
        flag 3 (0x8L): viewModel.tagIcon
        flag 4 (0x10L): viewModel.coverUrl
        flag 5 (0x20L): null
    flag mapping end*/
}
