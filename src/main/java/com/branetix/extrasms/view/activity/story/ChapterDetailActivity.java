/*
 * Shows the detail of a story chapter. start passes an int story id under "story_id", and
 * newViewModel reads it back to build the StoryDetailViewModel.
 */
package com.branetix.extrasms.view.activity.story;

import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.view.activity.LifecycleActivity;
import com.branetix.extrasms.detail.StoryDetailViewModel;

/**
 * 故事章节详情
 *
 */
public class ChapterDetailActivity extends LifecycleActivity<StoryDetailViewModel> {

    @Override
    public StoryDetailViewModel createViewModel() {
        return newViewModel();
    }

    @Override
    public void onViewAttached(StoryDetailViewModel viewModel) {
        bindViewModel(viewModel);
    }

    public static void start(Context context, int storyId) {
        final Intent intent = new Intent(context, ChapterDetailActivity.class);
        // The id is stored as an int, so it has to be read with getIntExtra, which is the call
        // newViewModel uses.
        intent.putExtra("story_id", storyId);
        context.startActivity(intent);
    }

    /**
     * 创建ViewModel
     *
     * @return ViewModel
     */
    public StoryDetailViewModel newViewModel() {
        // If the extra is missing, for example when the intent was not built by start, storyId is
        // -1 and that value goes to the view model.
        final int storyId = getIntent().getIntExtra("story_id", -1);
        return new StoryDetailViewModel(storyId);
    }

    /**
     * 绑定ViewModel和View
     *
     * @param viewModel ViewModel
     */
    public void bindViewModel(StoryDetailViewModel viewModel) {

    }
}
