/*
 * Builds the home screen. When the view attaches, one text item per drawer tab is bound into the
 * drawer container, and the content pager gets a single page, the story list model. Tab clicks,
 * the avatar toggle and the back key all act through the binding's drawer layout. Resume, pause
 * and destroy are forwarded to the story model by hand, so it follows this screen's lifecycle.
 */
package com.branetix.extrasms.viewmodel;

import android.support.v4.view.GravityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.branetix.extrasms.R;
import com.branetix.extrasms.bean.Constants;
import com.branetix.extrasms.databinding.DrawerBaseBinding;
import com.branetix.extrasms.view.activity.dictionary.DictionaryActivity;
import com.branetix.extrasms.view.activity.illustration.IllustrationActivity;
import com.branetix.extrasms.view.activity.setting.SettingActivity;
import com.branetix.extrasms.view.activity.user.PersonalCenterActivity;

import io.galvafen.library.ui.adapter.ViewModelPagerAdapter;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.ActivityInterface;
import io.galvafen.viewmodel.widget.TextItemViewModel;

import java.util.Collections;

/**
 * 首页：左上头像开关抽屉，抽屉里是各个Tab（{@link Constants#TAB_STORY}…{@link Constants#TAB_SETTING}）。
 * 故事Tab是内容区ViewPager中的故事列表，其余Tab打开各自的界面。
 */
public class HomeViewModel extends BaseViewModel<ActivityInterface<DrawerBaseBinding>> {

    /**
     * selectTab receives an index into this array, and its switch compares that index with the
     * Constants tab values, so the two orders must agree.
     */
    private static final int[] TAB_TITLES = {R.string.tab_story, R.string.tab_photo, R.string.tab_mark_book,
            R.string.tab_personal_center, R.string.tab_setting};

    /**
     * Created with this model and kept for the whole screen, so the pager page and the forwarded
     * lifecycle calls act on the same object.
     */
    private final StoryIntroViewModel storyModel = new StoryIntroViewModel();

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void onViewAttached(View view) {
        ViewGroup drawer = view.findViewById(R.id.fly_drawer);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            // A final copy of i for the anonymous listener, which can't capture the changing loop
            // variable.
            final int tab = i;
            ViewModelHelper.bind(drawer, this, new TextItemViewModel.Builder()
                    .setText(getStrings(TAB_TITLES[i]))
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setHeightRes(R.dimen.dp_48)
                    .setTextSizeRes(R.dimen.font_16)
                    .setTextColorRes(R.color.white)
                    .setPaddingLeftRes(R.dimen.dp_16)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectTab(tab);
                        }
                    })
                    .build());
        }
        // There is a single page, so the content pager always shows the story list, and position 0
        // in selectTab is the only position it has.
        getView().getBinding().contentPager.setAdapter(
                new ViewModelPagerAdapter(this, Collections.singletonList(storyModel)));
    }

    /**
     * 故事Tab回到内容区的故事列表；其它Tab打开对应界面。抽屉随之关闭。
     */
    public void selectTab(int tab) {
        // The drawer is closed before anything else, so on returning from an opened screen the
        // home screen shows with the drawer shut.
        getView().getBinding().drawerLayout.closeDrawer(GravityCompat.START);
        // A tab number that matches no case only closes the drawer.
        switch (tab) {
            case Constants.TAB_STORY:
                getView().getBinding().contentPager.setCurrentItem(0);
                break;
            case Constants.TAB_PHOTO:
                IllustrationActivity.start(getContext());
                break;
            case Constants.TAB_MARK_BOOK:
                DictionaryActivity.start(getContext());
                break;
            case Constants.TAB_PERSONAL_CENTER:
                PersonalCenterActivity.start(getContext());
                break;
            case Constants.TAB_SETTING:
                SettingActivity.start(getContext());
                break;
        }
    }

    public void toggleDrawer(View view) {
        if (getView().getBinding().drawerLayout.isDrawerOpen(GravityCompat.START)) {
            getView().getBinding().drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            getView().getBinding().drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * 返回键：抽屉开着就关上，否则回到桌面，应用留在后台
     */
    public void goBackOrHome() {
        if (getView().getBinding().drawerLayout.isDrawerOpen(GravityCompat.START)) {
            getView().getBinding().drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // Passing true lets the task move to the back even when this isn't its root activity.
            // Nothing is finished, so the screen stays as it is.
            getView().getActivity().moveTaskToBack(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded after super, so the story model resumes along with this screen.
        storyModel.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        storyModel.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        storyModel.onDestroy();
    }
}
