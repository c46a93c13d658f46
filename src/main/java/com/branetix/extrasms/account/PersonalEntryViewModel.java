/*
 * Represents one row of the personal info list: a fixed title, a value text and a click action.
 * Unless its type is 5, it subscribes to the user stream. While logged in, it fills the value from
 * the user field its type picks: 1 is the name, 2 the gender, 3 the age and 4 the signature. While
 * logged out, the value is blanked. For type 5, setValue is the only way the shown value changes.
 */
package com.branetix.extrasms.account;

import android.databinding.ObservableField;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.TextItemBinding2;
import com.branetix.extrasms.model.manager.UserManager;

import io.galvafen.library.functions.Action0;
import io.galvafen.library.rx.RxHelper;
import io.galvafen.library.rx.bus.RxBus;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.utils.common.ResHelper;
import io.reactivex.disposables.Disposable;

public class PersonalEntryViewModel extends BaseViewModel<ViewInterface<TextItemBinding2>> {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> value = new ObservableField<>();
    private Action0 action;
    private int entryType;
    public Disposable subscription;

    /**
     * The third argument is stored as entryType whatever it is called here, and it drives the
     * switch in observeValue.
     */
    public PersonalEntryViewModel(String title, Action0 action, int nicknameType) {
        this.title.set(title);
        this.action = action;
        this.entryType = nicknameType;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_personal_entry;
    }

    @Override
    public void onViewAttached(View view) {
        // Entry type 5 does not follow the user's profile
        if (entryType != 5)
            observeValue();
    }

    @Override
    public void onDestroy() {
        // For type 5 rows, subscription is still null, because observeValue never ran.
        RxBus.dispose(subscription);
        super.onDestroy();
    }

    public void onEntryClick(View view) {
        action.call();
    }

    public PersonalEntryViewModel setValue(String value) {
        this.value.set(value);
        return this;
    }

    private void observeValue() {
        // Disposing the previous subscription keeps a repeated attach from leaving two writers on
        // value.
        RxHelper.safeDispose(subscription);
        subscription = UserManager.getInstance()
                .getUser()
                .subscribe(user -> {
                    if (UserManager.getInstance().isLoggedIn()) {
                        // While logged in, any type other than 1 to 4 leaves value as it was.
                        switch (entryType) {
                            case 1: {
                                value.set(user.getName());
                                break;
                            }
                            case 2: {
                                // A null gender becomes "" because a Java switch on a null String
                                // throws NullPointerException. "1" maps to the man string, "2" to
                                // the woman string, and anything else gives a blank value.
                                String gender = user.getGender();
                                if (gender == null) {
                                    gender = "";
                                }
                                switch (gender) {
                                    case "1":
                                        value.set(ResHelper.getString(R.string.man));
                                        break;
                                    case "2":
                                        value.set(ResHelper.getString(R.string.woman));
                                        break;
                                    default:
                                        value.set("");
                                        break;
                                }
                                break;
                            }
                            case 3: {
                                value.set(user.getAge());
                                break;
                            }
                            case 4: {
                                value.set(user.getSignature());
                                break;
                            }
                        }

                    } else {
                        value.set("");
                    }
                });
    }
}
