/*
 * Presents one story chapter as a list row. The constructor copies the chapter's title,
 * description and lock flag into bindable fields. A click on the row hands the original chapter
 * object back to the callback supplied by whoever built the row.
 */
package com.branetix.extrasms.detail;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.ChapterItemBinding;
import com.branetix.extrasms.entity.response.StoryIntroductionItemEntity;

import io.galvafen.library.functions.Action1;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

public class ChapterItemViewModel extends BaseViewModel<ViewInterface<ChapterItemBinding>> {
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> description = new ObservableField<>("");
    public ObservableBoolean locked = new ObservableBoolean(false);

    private StoryIntroductionItemEntity chapter;
    private Action1<StoryIntroductionItemEntity> chapterClickAction;

    public ChapterItemViewModel(StoryIntroductionItemEntity chapter, Action1<StoryIntroductionItemEntity> chapterClickAction) {
        title.set(chapter.getTitle());
        description.set(chapter.getDesc());
        locked.set(chapter.isLock());
        this.chapter = chapter;
        this.chapterClickAction = chapterClickAction;
    }

    @Override
    public void onViewAttached(View view) {

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_selected_chapter;
    }

    public void onChapterClick() {
        // The stored entity is passed rather than the bound fields, so the callback receives the
        // chapter's full data and not only its displayed text.
        chapterClickAction.call(chapter);
    }
}
