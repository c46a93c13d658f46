/*
 * Opens the chat screen for one chapter. start or createIntent puts an int under "npc_id" and a
 * StoryIntroductionItemEntity under "chapter_detail", and newViewModel reads both back to build
 * the ChatViewModel. MusicManager's background music is started when the view model is bound,
 * resumed in onResume and paused in onPause. The back key calls the view model's saveAndExit
 * instead of the default finish.
 */
package com.branetix.extrasms.view.activity.conversation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.R;
import com.branetix.extrasms.entity.response.StoryIntroductionItemEntity;
import com.branetix.extrasms.model.manager.MusicManager;
import com.branetix.extrasms.view.activity.LifecycleActivity;
import com.branetix.extrasms.conversation.ChatViewModel;

/**
 * 聊天
 *
 */
public class ConversationActivity extends LifecycleActivity<ChatViewModel> {

    @Override
    public ChatViewModel createViewModel() {
        return newViewModel();
    }

    @Override
    public void onViewAttached(ChatViewModel viewModel) {
        bindViewModel(viewModel);
    }

    /**
     * When isAnim is true, context must be an Activity, because the cast throws ClassCastException
     * for any other Context. The transition is set right after startActivity so that it applies to
     * this launch.
     */
    public static void start(Context context, int position, StoryIntroductionItemEntity chapterDetailEntity, boolean isAnim){
        context.startActivity(createIntent(context, position, chapterDetailEntity));
        if(isAnim){
            ((Activity) context).overridePendingTransition(R.anim.anim_bottom_enter, R.anim.anim_right_exit);
        }
    }

    /**
     * 创建打开当前界面的intent
     *
     * @param context 上下文
     * @return 当前界面的intent
     */
    public static Intent createIntent(Context context, int position, StoryIntroductionItemEntity chapterDetailEntity) {
        final Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("npc_id", position);
        intent.putExtra("chapter_detail", chapterDetailEntity);
        // Together with CLEAR_TOP, an instance already in the task is reused: the activities above
        // it are finished, and it gets the intent through onNewIntent instead of being created
        // again.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * 创建ViewModel
     *
     * @return ViewModel
     */
    public ChatViewModel newViewModel() {
        final StoryIntroductionItemEntity chapterDetailEntity = getIntent().getParcelableExtra("chapter_detail");
        // If the extra is missing, 5 is passed on.
        final int position = getIntent().getIntExtra("npc_id", 5);
        return new ChatViewModel(position, chapterDetailEntity);
    }

    /**
     * 绑定ViewModel和View
     *
     * @param viewModel ViewModel
     */
    public void bindViewModel(ChatViewModel viewModel) {
        MusicManager.getInstance().playBackgroundMusic();
    }

    @Override
    public void onBackPressed() {
        getViewModel().saveAndExit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MusicManager.getInstance().resumeBackgroundMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MusicManager.getInstance().pauseBackgroundMusic();
    }
}
