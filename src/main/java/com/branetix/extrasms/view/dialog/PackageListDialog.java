/*
 * Bottom sheet listing purchase options over a blurred snapshot of the screen beneath it. Callers
 * configure it through the chainable setPackages and setSubscription before it attaches, because
 * onAttachedToWindow reads those fields to fill the adapter. Rows are a title that dismisses the
 * dialog, an optional subscription row and one price row per package; picking a package opens its
 * feed through FeedLauncher, picking the subscription starts SubscriptionIntroductionActivity, and
 * both then dismiss.
 */
package com.branetix.extrasms.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.View;

import com.branetix.extrasms.AppContext;
import com.branetix.extrasms.R;
import com.branetix.extrasms.detail.MonthlySubscriptionItemViewModel;
import com.branetix.extrasms.detail.ProductPriceViewModel;
import com.branetix.extrasms.detail.PurchaseTitleViewModel;
import com.branetix.extrasms.entity.MonthlySubscriptionInfoEntity;
import com.branetix.extrasms.entity.response.StoryDetailPackageInfoEntity;
import com.branetix.extrasms.utils.BlurUtils;
import com.branetix.extrasms.utils.FeedLauncher;
import com.branetix.extrasms.view.activity.story.SubscriptionIntroductionActivity;
import com.branetix.extrasms.viewmodel2.DivideViewModel;

import io.galvafen.library.AppManager;
import io.galvafen.library.functions.Action1;
import io.galvafen.library.ui.dialog.BottomRecyclerDialog;
import io.galvafen.library.viewmodel.ViewModelActivity;

import java.util.ArrayList;
import java.util.List;

public class PackageListDialog extends BottomRecyclerDialog {
    private List<StoryDetailPackageInfoEntity> packages = new ArrayList<>();
    private MonthlySubscriptionInfoEntity subscription;
    String title;

    public PackageListDialog(@NonNull Context context, String title) {
        super(context, R.style.SheetDialog);
        this.title = title;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewModel().getRecyclerView().setBackgroundResource(R.color.a120d25);
        populateItems();
        applyRootBackground();
    }

    private void populateItems() {
        List items = new ArrayList<>();
        PurchaseTitleViewModel titleViewModel = new PurchaseTitleViewModel(title);
        titleViewModel.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        items.add(titleViewModel);

        // A null subscription, the default, means no subscription row.
        if (subscription != null) {
            items.add(new MonthlySubscriptionItemViewModel(subscription).setSubscribeAction(onSubscriptionSelected));
        }

        // Each package row is followed by a divider, dp_5 between rows and dp_15 after the last:
        // three packages give title, [subscription], p0, 5, p1, 5, p2, 15, and no packages leave
        // only the title and subscription.
        for (int i = 0; i < packages.size(); i++) {
            items.add(new ProductPriceViewModel(packages.get(i)).setSelectListener(onPackageSelected));
            if (i < packages.size() - 1)
                items.add(new DivideViewModel().setSize(R.dimen.dp_5));
            else
                items.add(new DivideViewModel().setSize(R.dimen.dp_15));
        }
        getAdapter().addAll(items);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Replaces the default empty list with the caller's list, which must not be null because
     * populateItems reads its size; it only affects the rows if called before the dialog attaches.
     */
    public PackageListDialog setPackages(List<StoryDetailPackageInfoEntity> packages) {
        this.packages = packages;
        return this;
    }

    public PackageListDialog setSubscription(MonthlySubscriptionInfoEntity subscription) {
        this.subscription = subscription;
        return this;
    }

    public Action1<StoryDetailPackageInfoEntity> onPackageSelected = new Action1<StoryDetailPackageInfoEntity>() {
        @Override
        public void call(StoryDetailPackageInfoEntity entity) {
            openPackage(entity);
        }

        public void openPackage(StoryDetailPackageInfoEntity info) {
            // The id goes as a string together with the package type and this dialog's view model,
            // launched from whatever activity AppManager reports as current.
            FeedLauncher.openFeedOrLogin(AppManager.currentActivity(), String.valueOf(info.getId()), info.getType(), getViewModel());
            dismiss();
        }
    };

    public Action1<MonthlySubscriptionInfoEntity> onSubscriptionSelected = new Action1<MonthlySubscriptionInfoEntity>() {
        @Override
        public void call(MonthlySubscriptionInfoEntity info) {
            openSubscription(info);
        }

        public void openSubscription(MonthlySubscriptionInfoEntity info) {
            SubscriptionIntroductionActivity.start(getContext());
            dismiss();
        }
    };


    // Uses a blurred snapshot of the current screen as the dialog's window background
    private void applyRootBackground() {
        // The current activity must be a ViewModelActivity for this cast; with no current activity
        // or no window the theme background stays.
        ViewModelActivity host = (ViewModelActivity) AppManager.currentActivity();
        if (host == null || getWindow() == null)
            return;
        View root = host.getViewModel().getRootView();
        // Sized to the host's root view, which must already be laid out since createBitmap rejects
        // zero dimensions; ARGB_4444 takes 2 bytes per pixel, about 4.1 MB at 1080x1920.
        Bitmap background = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(background);
        root.draw(canvas);
        Bitmap blurred = BlurUtils.blurBitmap(getContext(), background);
        getWindow().setBackgroundDrawable(new BitmapDrawable(AppContext.getInstance().getResources(), blurred));
        // The raw snapshot is recycled; only the blurred bitmap stays in use.
        background.recycle();
    }
}
