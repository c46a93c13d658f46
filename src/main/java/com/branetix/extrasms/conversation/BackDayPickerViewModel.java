/*
 * Dialog view model that offers a wheel of numbered day labels and reports the picked wheel
 * position through the callback given at construction. On attach it binds a title header, then
 * fills and configures the wheel. Confirm passes the wheel's current index to the callback and
 * then dismisses the dialog, while cancel only dismisses it.
 */
package com.branetix.extrasms.conversation;

import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.WheelPickerBinding;
import com.branetix.extrasms.viewmodel2.GradualTitleViewModel;

import io.galvafen.library.functions.Action1;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelHelper;
import io.galvafen.library.viewmodel.view.DialogInterface;
import io.galvafen.utils.common.ResHelper;

import java.util.ArrayList;
import java.util.List;

public class BackDayPickerViewModel extends BaseViewModel<DialogInterface<WheelPickerBinding>> {

    private WheelAdapter<String> adapter;
    private List<String> labels = new ArrayList<>();

    private Action1<Integer> callback;
    /**
     * Count of labels put on the wheel; zero leaves the wheel with no entries.
     */
    private int days;

    public BackDayPickerViewModel(int days, Action1<Integer> callback) {
        this.days = days;
        this.callback = callback;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.dialog_date_picker;
    }

    @Override
    public void onViewAttached(View view) {
        // Both steps read the dialog's binding through getView(), so they run here on attach
        // rather than in the constructor.
        bindBackButton();
        initWheelView();
    }

    private void bindBackButton() {
        GradualTitleViewModel gradualTitleViewModel = new GradualTitleViewModel(ResHelper.getString(R.string.game_back_to_day));
        ViewModelHelper.bind(getView().getBinding().header, this, gradualTitleViewModel);
    }

    private void initWheelView() {
        // labels are numbered from 1, the callback receives the 0-based position
        for (int i = 0; i < this.days; i++) {
            // With days = 3 the wheel holds three formatted labels for 1, 2 and 3, and confirm can
            // report 0, 1 or 2.
            this.labels.add(String.format(getStrings(R.string.game_go_back_title), i + 1));
        }
        adapter = new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<>(this.labels);
        WheelView wheelView = getView().getBinding().wheelView;
        wheelView.setTextColorCenter(ResHelper.getColor(R.color.white));
        wheelView.setTextColorOut(ResHelper.getColor(R.color.a9b9b9b));
        wheelView.setAdapter(adapter);
        wheelView.setCurrentItem(0);
        wheelView.setIsOptions(true);
        // Non-cyclic, so scrolling stops at the first and last day instead of wrapping around.
        wheelView.setCyclic(false);
    }

    public void cancel(View view) {
        getView().getDialog().dismiss();
    }

    public void confirm(View view) {
        // The wheel index matches the label index, and the callback runs before the dialog is
        // dismissed.
        callback.call(getView().getBinding().wheelView.getCurrentItem());
        getView().getDialog().dismiss();
    }
}
