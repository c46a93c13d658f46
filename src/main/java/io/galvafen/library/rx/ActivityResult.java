/*
 * Immutable pair of the result code and the returned intent, as delivered to onActivityResult.
 */
package io.galvafen.library.rx;

import android.app.Activity;
import android.content.Intent;

/**
 * startActivityForResult的结果
 */
public class ActivityResult {

    private final int resultCode;
    private final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public boolean isResultOK() {
        // Only RESULT_OK counts; RESULT_CANCELED and custom codes give false.
        return resultCode == Activity.RESULT_OK;
    }

    public Intent getData() {
        // Can be null when the started activity returned no data.
        return data;
    }
}
