package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.Fragment;

/**
 * Part of the AndPermission stand-in (see {@link AndPermission}): a view-less fragment that makes
 * the runtime request for an activity and runs the given callback when Android answers. It is
 * added under {@link #TAG} while the request is open.
 */
public class PermissionFragment extends Fragment {
    public static final String TAG = "com.yanzhenjie.permission.PermissionFragment";
    private Runnable onAnswer;

    static void request(Activity activity, String[] permissions, Runnable onAnswer) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.onAnswer = onAnswer;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        fragment.requestPermissions(permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (onAnswer != null) {
            onAnswer.run();
        }
    }
}
