/*
 * Shows a character's status screen. start stores characterId under "npc_id", and newViewModel
 * creates an NpcDetailViewModel and passes that id to it through a chained setPosition call.
 */
package com.branetix.extrasms.view.activity.story;

import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.view.activity.LifecycleActivity;
import com.branetix.extrasms.detail.NpcDetailViewModel;

/**
 * 朋友状态
 *
 */
public class FriendStatusActivity extends LifecycleActivity<NpcDetailViewModel> {

    @Override
    public NpcDetailViewModel createViewModel() {
        return newViewModel();
    }

    @Override
    public void onViewAttached(NpcDetailViewModel viewModel) {
        bindViewModel(viewModel);
    }

    public static void start(Context context, int characterId) {
        final Intent intent = new Intent(context, FriendStatusActivity.class);
        intent.putExtra("npc_id", characterId);
        context.startActivity(intent);
    }

    /**
     * 创建ViewModel
     *
     * @return ViewModel
     */
    public NpcDetailViewModel newViewModel() {
        // This compiles only because setPosition returns an NpcDetailViewModel. When "npc_id" is
        // absent, the value passed is 5.
        return new NpcDetailViewModel().setPosition(getIntent().getIntExtra("npc_id", 5));
    }

    /**
     * 绑定ViewModel和View
     *
     * @param viewModel ViewModel
     */
    public void bindViewModel(NpcDetailViewModel viewModel) {

    }
}
