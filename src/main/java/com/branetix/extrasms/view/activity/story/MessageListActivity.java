/*
 * Hosts the message list for a story. createIntent puts the title under "story_title", and
 * newViewModel reads it back for MessageListViewModel. Every time the screen resumes, it resets
 * ServerTimeChecker and asks UserManager to refresh the profile. The back key calls the view
 * model's goHome instead of finishing the activity.
 */
package com.branetix.extrasms.view.activity.story;

import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.archive.ServerTimeChecker;
import com.branetix.extrasms.model.manager.UserManager;
import com.branetix.extrasms.view.activity.LifecycleActivity;
import com.branetix.extrasms.detail.MessageListViewModel;

/**
 * 消息列表
 *
 */
public class MessageListActivity extends LifecycleActivity<MessageListViewModel> {

    @Override
    public MessageListViewModel createViewModel() {
        return newViewModel();
    }

    @Override
    public void onViewAttached(MessageListViewModel viewModel) {
        bindViewModel(viewModel);
    }

    public static Intent createIntent(Context context, String storyTitle) {
        final Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("story_title", storyTitle);
        // With CLEAR_TOP, starting this intent again finishes the screens above an existing list
        // instance and hands the intent to that instance through onNewIntent, instead of creating
        // a second list.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ServerTimeChecker.getInstance().reset();
        UserManager.getInstance().refreshProfile();
    }

    /**
     * 创建ViewModel
     *
     * @return ViewModel
     */
    public MessageListViewModel newViewModel() {
        // This is null if the intent was not built by createIntent.
        final String data = getIntent().getStringExtra("story_title");
        return new MessageListViewModel(data);
    }

    @Override
    public void onBackPressed() {
        getViewModel().goHome();
    }

    /**
     * 绑定ViewModel和View
     *
     * @param viewModel ViewModel
     */
    public void bindViewModel(MessageListViewModel viewModel) {

    }
}
