package android.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx/android viewbinding's ViewBinding, whose artifact is not served:
 * the data binding runtime's ViewDataBinding implements it.
 */
public interface ViewBinding {
    View getRoot();
}
