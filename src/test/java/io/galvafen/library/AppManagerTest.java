/*
 * Drives AppManager's activity stack and its double-press exit with two HostActivity instances
 * started under Robolectric, with BaseApp as the application. The activity started last is
 * expected as current, and the one before it as the previous one. A first press only shows the
 * toast. A press after three seconds of main-looper time still does not exit. A press one second
 * after that finishes every activity and leaves no current one.
 */
package io.galvafen.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.galvafen.library.viewmodel.ViewModelActivityTest;

import java.time.Duration;

/** The stack of view-model activities and the double-press exit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class AppManagerTest {

    @Test
    public void stackAndDoublePressExit() {
        Activity first = Robolectric.setupActivity(ViewModelActivityTest.HostActivity.class);
        Activity second = Robolectric.setupActivity(ViewModelActivityTest.HostActivity.class);
        assertEquals(second, AppManager.currentActivity());
        assertEquals(first, AppManager.beforeActivity());

        AppManager.exitByDoublePressed(second);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());

        // too late: the second press only warns again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppManager.exitByDoublePressed(second);
        assertFalse(first.isFinishing());

        // One second later the press falls inside the window the previous press opened, so this
        // press exits and finishes both activities on the stack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppManager.exitByDoublePressed(second);
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertNull(AppManager.currentActivity());
    }
}
