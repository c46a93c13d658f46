/*
 * Keeps a static list of live activities in creation order, the last one being the top, and offers
 * lookups, bulk finishing and a double-press exit. Each activity has to be added when created and
 * removed when destroyed; the list holds strong references, so one that is never removed stays
 * reachable. All state is static, and the list has no locking.
 */
package io.galvafen.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理：ViewModelActivity在创建时入栈、销毁时出栈
 */
public class AppManager {

    /**
     * 两次返回键的最长间隔(毫秒)
     */
    private static final long EXIT_INTERVAL = 2000;

    /**
     * Index size - 1 is the top of the stack, size - 2 the one below it.
     */
    private static final List<Activity> activities = new ArrayList<>();

    private static long lastBackPressed;

    public static void addActivity(Activity activity) {
        // Duplicates are not checked, so adding an activity twice lists it twice.
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // Removes the first matching entry only and does nothing if the activity is absent.
        activities.remove(activity);
    }

    /**
     * 栈顶Activity，栈空时为null
     */
    public static Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 栈顶下面的那个Activity，没有时为null
     */
    public static Activity beforeActivity() {
        return activities.size() < 2 ? null : activities.get(activities.size() - 2);
    }

    /**
     * 结束该类的所有Activity
     */
    public static void finishActivity(Class<? extends Activity> type) {
        // Iterates over a copy because the loop removes entries; the class must match exactly, so
        // subclasses of type keep running.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == type) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public static void finishAllActivity() {
        // The list is cleared before finishing, so later removeActivity calls from the finished
        // activities find nothing and change nothing.
        List<Activity> all = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : all) {
            activity.finish();
        }
    }

    /**
     * 回到本应用的首页：Manifest中声明了MAIN + HOME的Activity
     */
    public static void toHome(Activity activity) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // Limiting the intent to this package matches only this app's MAIN + HOME activity;
        // startActivity throws ActivityNotFoundException when there is none.
        home.setPackage(activity.getPackageName());
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(home);
    }

    /**
     * 第一次按返回键只提示，间隔内再按一次则结束所有Activity
     */
    public static void exitByDoublePressed(Context context) {
        // uptimeMillis counts from boot and is not affected by wall-clock changes.
        long now = SystemClock.uptimeMillis();
        // 0 means no pending first press. Presses at 1000 and 2800 are 1800 apart, within 2000, so
        // the second one exits; after the reset, the next press starts over with the hint.
        if (lastBackPressed != 0 && now - lastBackPressed <= EXIT_INTERVAL) {
            lastBackPressed = 0;
            finishAllActivity();
        } else {
            lastBackPressed = now;
            Toast.makeText(context, "再按一次退出", Toast.LENGTH_SHORT).show();
        }
    }
}
