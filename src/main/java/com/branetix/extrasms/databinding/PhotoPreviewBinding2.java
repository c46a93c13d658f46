/*
 * Drives the photo preview screen from a PhotoPreviewViewModel: six click targets forward to model
 * actions, the container and bottom bar are padded by the status bar height, and the model's
 * showImage flag decides saveText visibility and swaps the title and subtitle colors. setModel and
 * the two change callbacks set dirty bits and request a rebind. executeBindings clears the bits
 * under the lock and writes only the groups of views whose inputs changed. The model is observed
 * in slot 0 and showImage in slot 1, and the second registration is redone on each pass so it
 * follows the current model.
 */
package com.branetix.extrasms.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.branetix.extrasms.BR;
import com.branetix.extrasms.R;
import com.branetix.extrasms.preview.PhotoPreviewViewModel;

public class PhotoPreviewBinding2 extends PhotoLayoutBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // photo_view, surface_view and tv_unlokc_hint carry no binding expressions, so they are
        // found by id and put in slots 9 to 11 of the twelve-slot array.
        viewIdMap.put(R.id.photo_view, 9);
        viewIdMap.put(R.id.surface_view, 10);
        viewIdMap.put(R.id.tv_unlokc_hint, 11);
    }

    /**
     * Each listener is created on the first rebind with a model and then reused, only re-pointed
     * at the current model.
     */
    private PlayLivePhotoListener playLivePhotoListener;
    private SharePhotoListener sharePhotoListener;
    private SetWallpaperListener setWallpaperListener;
    private CloseLivePreviewListener closeLivePreviewListener;
    private SavePhotoListener savePhotoListener;
    private ClosePreviewListener closePreviewListener;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView saveText;
    @NonNull
    private final TextView shareText;
    @NonNull
    private final TextView wallpaperText;
    // one dirty bit per observed field, 0x4 marks a full rebind
    private long dirtyFlags = -1;

    public PhotoPreviewBinding2(
        @Nullable DataBindingComponent component, @NonNull View rootView) {
        // Twelve slots: 0 to 8 are views tagged for binding and 9 to 11 come from viewIdMap.
        this(component, rootView, mapBindings(component, rootView, 12,
            includedLayouts, viewIdMap));
    }

    private PhotoPreviewBinding2(
        DataBindingComponent component, View rootView, Object[] bindings) {
        // Two observable slots: 0 for the model, 1 for its showImage flag.
        super(component, rootView, 2,
            (LinearLayout) bindings[5],
            (ImageView) bindings[2],
            (PhotoView) bindings[9],
            (SurfaceView) bindings[10],
            (TextView) bindings[3],
            (TextView) bindings[4],
            (ConstraintLayout) bindings[1],
            (TextView) bindings[11]
        );
        // Clears the tags mapBindings used to locate the views; the id-mapped views in slots 9 to
        // 11 are not touched here.
        this.container.setTag(null);
        this.photoIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.saveText = (TextView) bindings[6];
        this.saveText.setTag(null);
        this.shareText = (TextView) bindings[7];
        this.shareText.setTag(null);
        this.wallpaperText = (TextView) bindings[8];
        this.wallpaperText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.bottomBar.setTag(null);
        setRootTag(rootView);
        // Only marks a full rebind and schedules it; the views are first filled when
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is in both masks executeBindings writes under, 0x5 and 0x7, so it alone
            // refreshes every view.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction, when the flags start at -1, until the first executeBindings
            // clears them.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 3 is the model; other ids return false so the caller knows they were not
        // taken.
        if (3 == variableId) {
            setModel((PhotoPreviewViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable PhotoPreviewViewModel Model) {
        // Watches the model itself in slot 0 so a whole-object change reaches onModelChange; null
        // drops the old registration.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized (this) {
            // Bit 0x1 is in both write masks, so a new model reinstalls every listener, re-reads
            // the padding and redoes the showImage state.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the model and slot 1 its showImage flag, matching the updateRegistration
        // calls; returning true lets the base class schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onModelChange((PhotoPreviewViewModel) object, fieldId);
            case 1:
                return onFlagChange((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onModelChange(PhotoPreviewViewModel Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onFlagChange(ObservableBoolean flag, int fieldId) {
        // Only whole-object notifications, which ObservableBoolean sends when set, mark showImage
        // dirty; other property ids are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock so a change arriving mid-pass sets new bits for
            // the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PhotoPreviewViewModel Model = this.model;
        long modelDirty = dirtyFlags & 0x7L;
        SharePhotoListener modelSharePhoto;
        SetWallpaperListener modelSetWallpaper;
        ClosePreviewListener modelClosePreview;
        SavePhotoListener modelSavePhoto;
        CloseLivePreviewListener modelCloseLivePreview;
        PlayLivePhotoListener modelPlayLivePhoto;
        int modelStatusBarHeight;
        boolean flagGet;
        int subtitleTextColor;
        int titleTextColor;
        if (modelDirty != 0) {
            // Listeners and padding are rebuilt only for a model change or full rebind. When only
            // showImage changed (flags 0x2) this branch is skipped and its values stay null, but
            // the 0x5 write block below is skipped too, so the old listeners and padding remain.
            if ((dirtyFlags & 0x5L) != 0 && Model != null) {
                PlayLivePhotoListener playLivePhoto;
                if (playLivePhotoListener == null) {
                    playLivePhoto = new PlayLivePhotoListener();
                    playLivePhotoListener = playLivePhoto;
                } else {
                    playLivePhoto = playLivePhotoListener;
                }
                modelPlayLivePhoto = playLivePhoto.bind(Model);
                SharePhotoListener sharePhoto;
                if (sharePhotoListener == null) {
                    sharePhoto = new SharePhotoListener();
                    sharePhotoListener = sharePhoto;
                } else {
                    sharePhoto = sharePhotoListener;
                }
                modelSharePhoto = sharePhoto.bind(Model);
                SetWallpaperListener setWallpaper;
                if (setWallpaperListener == null) {
                    setWallpaper = new SetWallpaperListener();
                    setWallpaperListener = setWallpaper;
                } else {
                    setWallpaper = setWallpaperListener;
                }
                modelSetWallpaper = setWallpaper.bind(Model);
                CloseLivePreviewListener closeLivePreview;
                if (closeLivePreviewListener == null) {
                    closeLivePreview = new CloseLivePreviewListener();
                    closeLivePreviewListener = closeLivePreview;
                } else {
                    closeLivePreview = closeLivePreviewListener;
                }
                modelCloseLivePreview = closeLivePreview.bind(Model);
                SavePhotoListener savePhoto;
                if (savePhotoListener == null) {
                    savePhoto = new SavePhotoListener();
                    savePhotoListener = savePhoto;
                } else {
                    savePhoto = savePhotoListener;
                }
                modelSavePhoto = savePhoto.bind(Model);
                modelStatusBarHeight = Model.getStatusBarHeight();
                ClosePreviewListener closePreview;
                if (closePreviewListener == null) {
                    closePreview = new ClosePreviewListener();
                    closePreviewListener = closePreview;
                } else {
                    closePreview = closePreviewListener;
                }
                modelClosePreview = closePreview.bind(Model);
            } else {
                // A null model under 0x5 leaves every listener null and the height 0, which
                // removes all six click listeners and sets both top paddings to 0.
                modelCloseLivePreview = null;
                modelSavePhoto = null;
                modelStatusBarHeight = 0;
                modelClosePreview = null;
                modelSetWallpaper = null;
                modelPlayLivePhoto = null;
                modelSharePhoto = null;
            }
            ObservableBoolean flag;
            if (Model != null) {
                flag = Model.showImage;
            } else {
                flag = null;
            }
            // Re-registering slot 1 on every pass moves the listener to the current model's
            // showImage, or removes it when there is none.
            updateRegistration(1, flag);
            if (flag != null) {
                flagGet = flag.get();
            } else {
                flagGet = false;
            }
            if (modelDirty != 0) {
                if (flagGet) {
                    dirtyFlags = dirtyFlags | 0x10L | 0x40L;
                } else {
                    dirtyFlags = dirtyFlags | 0x8L | 0x20L;
                }
            }
            // showImage true gives the title a4a90e2 and the subtitle white and passes true to
            // onBindVisible for saveText; false, or no model, gives the title white and the
            // subtitle a4a90e2 and passes false.
            subtitleTextColor = flagGet ? getColorFromResource(this.subtitleText, R.color.white) : getColorFromResource(this.subtitleText, R.color.a4a90e2);
            titleTextColor = flagGet ? getColorFromResource(this.titleText, R.color.a4a90e2) : getColorFromResource(this.titleText, R.color.white);
        } else {
            flagGet = false;
            modelCloseLivePreview = null;
            modelSavePhoto = null;
            titleTextColor = 0;
            modelStatusBarHeight = 0;
            modelClosePreview = null;
            subtitleTextColor = 0;
            modelSetWallpaper = null;
            modelPlayLivePhoto = null;
            modelSharePhoto = null;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The int height is widened to float for the padding adapter and applied to both
            // container and bottomBar.
            float paddingTop = modelStatusBarHeight;
            ViewBindingAdapter.setPaddingTop(this.container, paddingTop);
            this.photoIcon.setOnClickListener(modelClosePreview);
            this.saveText.setOnClickListener(modelSavePhoto);
            this.shareText.setOnClickListener(modelSharePhoto);
            this.wallpaperText.setOnClickListener(modelSetWallpaper);
            this.titleText.setOnClickListener(modelPlayLivePhoto);
            this.subtitleText.setOnClickListener(modelCloseLivePreview);
            ViewBindingAdapter.setPaddingTop(this.bottomBar, paddingTop);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Named in full because the imported ViewBindingAdapter is the platform one used above
            // for padding.
            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.saveText, flagGet);
            this.titleText.setTextColor(titleTextColor);
            this.subtitleText.setTextColor(subtitleTextColor);
        }
    }

    /**
     * Wired to photoIcon and forwards to closePreview; like every listener below, bind returns
     * null for a null model, so the binding removes the click listener instead of installing one
     * with nothing to call.
     */
    public static class ClosePreviewListener implements android.view.View.OnClickListener{
        private PhotoPreviewViewModel model;
        public ClosePreviewListener bind(PhotoPreviewViewModel model) {
            this.model = model;
            return model == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.model.closePreview(view);
        }
    }

    /**
     * Wired to saveText and forwards to savePhoto.
     */
    public static class SavePhotoListener implements android.view.View.OnClickListener{
        private PhotoPreviewViewModel model;
        public SavePhotoListener bind(PhotoPreviewViewModel model) {
            this.model = model;
            return model == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.model.savePhoto(view);
        }
    }

    /**
     * Wired to subtitleText and forwards to closeLivePreview.
     */
    public static class CloseLivePreviewListener implements android.view.View.OnClickListener{
        private PhotoPreviewViewModel model;
        public CloseLivePreviewListener bind(PhotoPreviewViewModel model) {
            this.model = model;
            return model == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.model.closeLivePreview(view);
        }
    }

    /**
     * Wired to wallpaperText and forwards to setWallpaper.
     */
    public static class SetWallpaperListener implements android.view.View.OnClickListener{
        private PhotoPreviewViewModel model;
        public SetWallpaperListener bind(PhotoPreviewViewModel model) {
            this.model = model;
            return model == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.model.setWallpaper(view);
        }
    }

    /**
     * Wired to shareText and forwards to sharePhoto.
     */
    public static class SharePhotoListener implements android.view.View.OnClickListener{
        private PhotoPreviewViewModel model;
        public SharePhotoListener bind(PhotoPreviewViewModel model) {
            this.model = model;
            return model == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.model.sharePhoto(view);
        }
    }

    /**
     * Wired to titleText and forwards to playLivePhoto.
     */
    public static class PlayLivePhotoListener implements android.view.View.OnClickListener{
        private PhotoPreviewViewModel model;
        public PlayLivePhotoListener bind(PhotoPreviewViewModel model) {
            this.model = model;
            return model == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.model.playLivePhoto(view);
        }
    }
}
