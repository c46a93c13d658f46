/*
 * Backs a titled switch row inflated from view_swtich_entry: the title and initial checked state
 * go into observables at construction, and createCheckedListener returns a listener forwarding
 * each change to onChange. The listener does not write back to checked.
 */
package com.branetix.extrasms.viewmodel2;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;
import android.widget.CompoundButton;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.SwitchItemBinding;

import io.galvafen.library.functions.Action1;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

public class SwitchViewModel extends BaseViewModel<ViewInterface<SwitchItemBinding>> {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableBoolean checked = new ObservableBoolean();
    public Action1<Boolean> onChange;

    public SwitchViewModel(String title, Action1<Boolean> onChange, boolean isChecked) {
        this.title.set(title);
        this.onChange = onChange;
        this.checked.set(isChecked);
    }

    public CompoundButton.OnCheckedChangeListener createCheckedListener() {
        // Each call makes a new listener; CompoundButton calls it for programmatic setChecked
        // changes as well as taps, so onChange must be set before either.
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            onChange.call(checked);
        }
        };
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.view_swtich_entry;
    }

    @Override
    public void onViewAttached(View view) {

    }
}
