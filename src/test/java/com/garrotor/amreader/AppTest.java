/*
 * Base class for the app's Robolectric tests. resetState runs before each test to restore shared
 * static state, openScreen drives the home screen's menu, and waitFor pumps the main looper while
 * background work completes. Subclasses call waitFor after any action whose result arrives from a
 * worker thread.
 */
package com.garrotor.amreader;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.garrotor.amreader.fragments.accountSetting.AccountFragmentFactory;
import com.garrotor.android.core.access.AccessMode;
import com.garrotor.android.core.download.IssueLibrary;
import com.garrotor.android.core.serviceAPI.BillingService;
import com.garrotor.android.core.serviceAPI.ServiceConfig;
import com.garrotor.app5384.R;

import org.junit.Before;

import butterknife.internal.DebouncingOnClickListener;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric keeps static state from one test to the next: each test starts from the app's
 * defaults, with the content address on stubs/content.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetState() throws Exception {
        // Each listed class must declare a static field named instance, or getDeclaredField throws
        // and the test fails; nulling it leaves no object from an earlier test there.
        for (Class<?> type : new Class<?>[]{IssueLibrary.class, AccountFragmentFactory.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // A click's re-enabling runnable is lost when a test ends before the looper runs it
        java.lang.reflect.Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The flag is static and shared by every debounced click listener, and clicks are dropped
        // while it is false, so forcing it true lets a test's first click register.
        clicks.setAccessible(true);
        clicks.set(null, true);
        // Sets access mode 0 and unpaid billing; tests that need another mode or paid access set
        // it themselves after this runs.
        AccessMode.current = 0;
        BillingService.setPaid(false);
        ServiceConfig.accountNumber = null;
        // If the system property is not set, contentUrl becomes null.
        ServiceConfig.contentUrl = System.getProperty("amreader.content.url");
    }

    /**
     * Opens a menu item's screen in the home screen.
     */
    public static Fragment openScreen(HomeActivity activity, int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        // Running the pending main-thread work lets the menu's screen change take effect before
        // the container is read; the result is null if no fragment is there.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.screen_container);
    }

    /**
     * Runs the main looper while background threads work, until the condition holds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        // Work already queued runs before the first check, so a condition that is already true
        // returns without any sleep.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out");
            }
            // The sleep gives worker threads time, and whatever they posted to the main looper
            // runs in the idleFor that follows.
            Thread.sleep(10);
            // The clock moves too, so animations and delayed work on the main thread go on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
