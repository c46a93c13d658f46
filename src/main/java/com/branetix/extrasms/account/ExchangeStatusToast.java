/*
 * Shows a centered toast with an icon and a line of text reporting whether a code exchange worked.
 * The constructor inflates the status layout once and makes it the toast's view. Each showStatus
 * call swaps the icon and text in that same binding and shows the same toast again.
 */
package com.branetix.extrasms.account;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.branetix.extrasms.R;
import com.branetix.extrasms.databinding.AbstractIconStatusBinding;

import io.galvafen.utils.common.ResHelper;

import java.lang.ref.WeakReference;

public class ExchangeStatusToast {
    private WeakReference<Context> contextRef;
    private AbstractIconStatusBinding binding;
    private Toast toast;
    private String successText;

    public ExchangeStatusToast(Context context, String successText){
        this.contextRef = new WeakReference<>(context);
        // Inflated with no parent, since the toast, not a view hierarchy, holds the root view.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.view_exchange_status, null, false);
        this.toast = new Toast(this.contextRef.get());
        this.toast.setGravity(Gravity.CENTER, 0, 0);
        this.toast.setView(this.binding.getRoot());
        this.successText = successText;
    }

    public void showStatus(boolean isSuccess, String errorMessage) {
        if (isSuccess) {
            this.binding.ivIcon.setImageResource(R.drawable.ic_pay_success);
            // successText is filled into the exchange_success pattern through String.format;
            // errorMessage is not used on this branch.
            this.binding.tvStatus.setText(String.format(ResHelper.getString(R.string.exchange_success), successText));
        } else {
            this.binding.ivIcon.setImageResource(R.drawable.ic_pay_fail);
            this.binding.tvStatus.setText(errorMessage);
        }
        this.toast.show();
    }
}
