package com.branetix.extrasms.detail;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.AppContext;
import com.branetix.extrasms.R;
import com.branetix.extrasms.archive.StoryDataManager;
import com.branetix.extrasms.databinding.RecyclerIncludeBinding2;
import com.branetix.extrasms.entity.response.ActivityImageEntity;
import com.branetix.extrasms.view.activity.story.ActivityPhotoPreviewActivity;
import com.branetix.extrasms.view.widget.MarginItemDecoration;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.RecyclerViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.utils.util.Systems;
import io.galvafen.viewmodel.widget.ImageViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Card with title, description and footer, plus a three-column grid of thumbnails. Tapping a
 * thumbnail opens its preview.
 */
public class MorePictureViewModel extends BaseViewModel<ViewInterface<RecyclerIncludeBinding2>> {

    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> description = new ObservableField<>("");
    public ObservableField<String> footer = new ObservableField<>("");
    public ObservableField<String> avatarUrl = new ObservableField<>(StoryDataManager.getInstance().getHeadOrnamentUrl());
    public ObservableBoolean checked = new ObservableBoolean(false);

    @Override
    public void onViewAttached(View v) {
        bindPictures();
    }

    private void bindPictures() {
        // Three columns with 7dp right and bottom margins. These match the three dp_7 subtracted
        // in calcItemWidth.
        RecyclerViewModel recyclerViewModel = RecyclerViewModel.gridLayout(getContext(), 3, 1)
                .itemDecoration(new MarginItemDecoration()
                        .withRight(ResHelper.getDimensionPixelOffsets(R.dimen.dp_7))
                        .withBottom(ResHelper.getDimensionPixelOffsets(R.dimen.dp_7)));
        List<ImageViewModel> imageViewModels = new ArrayList<>();
        // Images are read on attach, so setImages must be called before the view attaches.
        for (int i = 0; i < images.size(); i++) {
            final int index = i;
            imageViewModels.add(new ImageViewModel.Builder()
                    .setHeight(calcItemWidth())
                    .setWidth(calcItemWidth())
                    .setUrl(images.get(i).getUrl())
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // images is read at click time, so a later setImages changes which url
                            // opens.
                            ActivityPhotoPreviewActivity.start(getContext(), images.get(index).getUrl());


                        }
                    })
                    .build());
        }
        recyclerViewModel.getAdapter().addAll(imageViewModels);
        ViewModelHelper.bind(getView().getBinding().recyclerBinding, this, recyclerViewModel);
    }

    /**
     * Static and computed once per process. Later screen width changes are not picked up.
     */
    public static int itemWidth = 0;
    public static int calcItemWidth() {
        if (itemWidth == 0) {
            // Example: a 1080 px screen at 3x density gives 1080 - 45 - 108 - 30 - 63 = 834.
            // Integer division by 3 gives 278 px.
            itemWidth = (Systems.getScreenWidth(AppContext.getInstance())
                    - ResHelper.getDimensionPixelOffsets(R.dimen.dp_15)  // 背景图的外边界
                    - ResHelper.getDimensionPixelOffsets(R.dimen.dp_36)  // 头像的左margin
                    - ResHelper.getDimensionPixelOffsets(R.dimen.dp_10)  // 内容的左margin
                    - ResHelper.getDimensionPixelOffsets(R.dimen.dp_7) * 3 // item之间的margin
                    ) / 3;
        }
        return itemWidth;
    }

    private List<ActivityImageEntity> images = new ArrayList<>();

    public MorePictureViewModel setTitle(String title) {
        this.title.set(title);
        return this;
    }

    public MorePictureViewModel setDescription(String description) {
        this.description.set(description);
        return this;
    }

    public MorePictureViewModel setFooter(String footer) {
        this.footer.set(footer);
        return this;
    }

    public MorePictureViewModel setImages(List<ActivityImageEntity> images) {
        // Copies into the existing list; a null argument throws NullPointerException.
        this.images.clear();
        this.images.addAll(images);
        return this;
    }

    public MorePictureViewModel setChecked(Boolean checked) {
        // Unboxed here, so a null checked throws NullPointerException.
        this.checked.set(checked);
        return this;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_more_picture;
    }
}
