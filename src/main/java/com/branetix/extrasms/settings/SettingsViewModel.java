/*
 * Builds the settings screen as a list. A status bar and a titled header sit on top, and a footer
 * carries the channel label. The rows are two switches that write sound-effect and music settings
 * to MusicManager, plus four entries that open feedback, a recommendation sheet, the guide page
 * and the update check. The update check subscribes to the app version stream once, bound to this
 * view model's lifecycle. Later taps only ask the update manager to fetch again instead of
 * subscribing again.
 */
package com.branetix.extrasms.settings;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.branetix.extrasms.R;
import com.branetix.extrasms.entity.response.AppVersionEntity;
import com.branetix.extrasms.model.manager.AppUpdateManager;
import com.branetix.extrasms.model.manager.MusicManager;
import com.branetix.extrasms.utils.ToastUtils;
import com.branetix.extrasms.view.activity.WebDetailActivity;
import com.branetix.extrasms.view.dialog.ActionSheetDialog;
import com.branetix.extrasms.view.dialog.NoticeDialog;
import com.branetix.extrasms.account.PersonalEntryViewModel;
import com.branetix.extrasms.viewmodel2.HeaderViewModel;
import com.branetix.extrasms.viewmodel2.StatusViewModel;
import com.branetix.extrasms.viewmodel2.SwitchViewModel;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.functions.Action1;
import io.galvafen.library.rx.RxHelper;
import io.galvafen.library.rx.RxVMLifecycle;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ActivityInterface;
import io.galvafen.utils.common.ResHelper;
import io.galvafen.viewmodel.widget.HeaderFooterRecyclerViewModel;
import io.galvafen.viewmodel.widget.TextItemViewModel;
import io.galvafen.viewmodel.databinding.RecyclerBinding;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SettingsViewModel extends HeaderFooterRecyclerViewModel<ActivityInterface<RecyclerBinding>> {
    /**
     * Null until the first update tap. After that, its presence marks that the version
     * subscription exists.
     */
    private Disposable updateDisposable;

    @Override
    public void onViewAttached(View view) {
        getRecyclerView().setBackgroundResource(R.color.a16102e);
        initItems();
    }

    @Override
    public void onInitHeader(ViewGroup headerView) {
        HeaderViewModel headerViewModel = new HeaderViewModel.HeaderBuilder()
                .setTitle(getStrings(R.string.tab_setting))
                .finishActivityOnBack(getView().getActivity())
                .build();
        ViewModelHelper.bind(headerView, this, new StatusViewModel());
        ViewModelHelper.bind(headerView, this, headerViewModel);
    }

    @Override
    public void onInitFooter(ViewGroup footerView) {
        ViewModelHelper.bind(footerView, this, new TextItemViewModel.Builder()
                .setWidth(-1)
                .setGravity(Gravity.CENTER)
                .setText(ResHelper.getString(R.string.channel, "production"))
                .setBackgroundColorRes(R.color.a16102e)
                .setPaddingBottomRes(R.dimen.dp_15)
                .setTextSizeRes(R.dimen.font_12)
                .setTextColorRes(R.color.a9b9b9b)
                .build());
    }

    private void initItems() {
        // Rows are built only while the adapter is empty, so attaching the view again does not add
        // the six rows a second time.
        if (getAdapter().size() == 0) {
            buildItems();
            updateEmptyView();
        }
    }

    private void buildItems() {
        // Each switch starts from the current MusicManager setting and writes changes back through
        // its action. The four entries all take the same trailing argument 5, and the version
        // entry also shows the formatted version string as its value.
        List<BaseViewModel> items = new ArrayList<>();
        // 音效开关
        items.add(new SwitchViewModel(ResHelper.getString(R.string.sound_effects), soundEffectAction(), MusicManager.getInstance().isButtonMusicOn()));
        // 音乐控制开关
        items.add(new SwitchViewModel(ResHelper.getString(R.string.music), musicAction(), MusicManager.getInstance().isBackgroundMusicOn()));
        // 用户反馈
        items.add(new PersonalEntryViewModel(ResHelper.getString(R.string.user_feedback), feedbackAction(), 5));
        // 推荐好友
        items.add(new PersonalEntryViewModel(ResHelper.getString(R.string.recommend_friend),recommendAction(), 5));
        // 游戏说明
        items.add(new PersonalEntryViewModel(ResHelper.getString(R.string.game_guide),guideAction(), 5));
        // 版本号
        items.add(new PersonalEntryViewModel(ResHelper.getString(R.string.version_update), updateAction(), 5)
                .setValue(ResHelper.getString(R.string.version, "1.0.8")));
        getAdapter().addAll(items);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Returns a new action on each call, and the action passes the switch's Boolean straight to
     * MusicManager.
     */
    private Action1<Boolean> soundEffectAction() {
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean isOpen) {
                MusicManager.getInstance().setButtonMusicOn(isOpen);
            }
        };
    }

    private Action1<Boolean> musicAction() {
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean isOpen) {
                MusicManager.getInstance().setBackgroundMusicOn(isOpen);
            }
        };
    }

    private Action0 feedbackAction() {
        return new Action0() {
            @Override
            public void call() {
                FeedbackAPI.openFeedbackActivity();
            }
        };
    }
    
    private Action0 recommendAction() {
        return new Action0() {
            @Override
            public void call() {
                new ActionSheetDialog(getContext()).show();
            }
        };
    }
    
    private Action0 guideAction() {
        return new Action0() {
            @Override
            public void call() {
                WebDetailActivity.launch(getContext(), "guide", "https://api.app.example/api/guide");
            }
        };
    }

    private Action0 updateAction() {
        return new Action0() {
            @Override
            public void call() {
                onUpdateClick();
            }
        };
    }

    /**
     * The first tap subscribes through checkUpdate. Because updateDisposable is then non-null,
     * each later tap only triggers a new fetch from AppUpdateManager.
     */
    private void onUpdateClick() {
        if (updateDisposable == null) {
            checkUpdate();
        } else {
            AppUpdateManager.getInstance().fetchAppVersion();
        }
    }

    private void checkUpdate() {
        // Disposes any earlier subscription before replacing it. When reached from onUpdateClick,
        // the field is still null, so there is nothing to dispose.
        RxHelper.safeDispose(updateDisposable);
        updateDisposable = AppUpdateManager.getInstance().getAppVersion()
                .compose(RxVMLifecycle.bindViewModel(this))
                .subscribe(new Consumer<AppVersionEntity>() {
                    @Override
                    public void accept(AppVersionEntity entity) throws Exception {
                        // A version number above 24 opens the update dialog, and 24 or below shows
                        // the already-latest message. For example, 25 opens the dialog and 24
                        // shows the message.
                        if (entity.getVersion() > 24) {
                            showUpdateDialog(entity);
                        } else {
                            ToastUtils.showSuccessIfAttached(getStrings(R.string.already_latest), SettingsViewModel.this);
                        }
                    }
                });
    }

    private void showUpdateDialog(final AppVersionEntity entity) {
        NoticeDialog.showConfirm(getContext(), getStrings(R.string.new_version_title),
                getStrings(R.string.new_version_content),
                new Action0() {
                    @Override
                    public void call() {
                        // The first action starts the download through the update manager.
                        AppUpdateManager.getInstance().startDownload(getContext());
                    }
                },
                new Action0() {
                    @Override
                    public void call() {
                        // When the second action runs and forceUpdate equals "1", the same dialog
                        // is shown again for the same entity. Under a forced update, each time
                        // this action runs it reopens the prompt, while any other value lets the
                        // dialog close.
                        if (entity.getForceUpdate().equals("1")) {
                            showUpdateDialog(entity);
                        }
                    }
                }).show();

    }
}
