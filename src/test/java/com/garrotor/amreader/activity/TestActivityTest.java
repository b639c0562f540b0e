/*
 * Checks the banner carousel of TestActivity. It has four banners with one indicator dot each, is
 * sized from the screen width, and moves one step every five seconds while the activity is
 * resumed. After the last banner it goes back to the first. Tapping a banner runs that banner's
 * action, which the test observes as a toast.
 */
package com.garrotor.amreader.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.garrotor.amreader.AppTest;
import com.garrotor.amreader.banner.BannerIndicatorPager;
import com.garrotor.app5384.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

public class TestActivityTest extends AppTest {

    @Test
    public void bannersAdvanceWhileResumedAndWrap() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.view_pager_banner);
        BannerIndicatorPager indicator = (BannerIndicatorPager) controller.get().findViewById(R.id.page_indicator);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, indicator.getChildCount());
        // 320dp wide phone at mdpi: 320 * 0.39074075
        assertEquals(320, pager.getLayoutParams().width);
        // 320 * 0.39074075 is about 125.04, which becomes 125.
        assertEquals(125, pager.getLayoutParams().height);

        // Each five seconds of main-looper time moves the pager one banner on; after index 3 it
        // wraps to 0.
        for (int expected : new int[]{1, 2, 3, 0}) {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertEquals(expected, pager.getCurrentItem());
        }
        // While paused, fifteen seconds pass with no move. After resume, one more five-second step
        // moves the pager to 1.
        controller.pause();
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(0, pager.getCurrentItem());
        controller.resume();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void tappingABannerRunsItsAction() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager_banner);
        String[] toasts = {"Subscribe banner", "onCurrentIssue banner", "onSupport banner", "onContact banner"};
        for (int i = 0; i < 4; i++) {
            ((View) pager.getAdapter().instantiateItem(pager, i)).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }
}
