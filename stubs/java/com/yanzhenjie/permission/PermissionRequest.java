package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for AndPermission's runtime request (see {@link AndPermission}). start() grants at once
 * when every permission is held. Otherwise it shows the rationale first if Android says one of
 * the missing permissions needs explaining, then requests the missing ones from the activity
 * behind the context (through {@link PermissionFragment}); once Android answers, or on cancel, the
 * permissions are checked again and onGranted or onDenied (with the missing ones) runs. Without
 * an activity nothing can be asked, so the missing permissions are denied.
 */
public class PermissionRequest implements RequestExecutor {
    private final Context context;
    private final String[] permissions;
    private Rationale<List<String>> rationale;
    private Action<List<String>> granted;
    private Action<List<String>> denied;

    PermissionRequest(Context context, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public PermissionRequest rationale(Rationale<List<String>> rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionRequest onGranted(Action<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        List<String> missing = AndPermission.deniedOf(context, permissions);
        if (missing.isEmpty()) {
            dispatch();
            return;
        }
        Activity activity = activityOf(context);
        List<String> explain = new ArrayList<>();
        for (String permission : missing) {
            if (activity != null && activity.shouldShowRequestPermissionRationale(permission)) {
                explain.add(permission);
            }
        }
        if (rationale != null && !explain.isEmpty()) {
            rationale.showRationale(context, explain, this);
        } else {
            execute();
        }
    }

    @Override
    public void execute() {
        Activity activity = activityOf(context);
        // AndPermission asks through its own transparent activity, which any context can start, so
        // it needs no activity from the caller.
        if (activity == null) {
            dispatch();
            return;
        }
        List<String> missing = AndPermission.deniedOf(context, permissions);
        PermissionFragment.request(activity, missing.toArray(new String[0]), new Runnable() {
            @Override
            public void run() {
                dispatch();
            }
        });
    }

    @Override
    public void cancel() {
        dispatch();
    }

    private void dispatch() {
        List<String> missing = AndPermission.deniedOf(context, permissions);
        if (missing.isEmpty()) {
            if (granted != null) {
                granted.onAction(Arrays.asList(permissions));
            }
        } else if (denied != null) {
            denied.onAction(missing);
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
