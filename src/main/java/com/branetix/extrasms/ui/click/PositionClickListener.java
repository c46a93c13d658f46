/*
 * Forwards each click, together with the position fixed at construction, to a callback, so one
 * callback can serve many rows.
 */
package com.branetix.extrasms.ui.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final PositionCallback callback;
    final int position;

    public PositionClickListener(PositionCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        this.callback.onItemClick(position, v);
    }

    public interface PositionCallback {
        void onItemClick(int position, View view);
    }

}
