/*
 * Checks the sign-in screen's first-launch guide and its routing to the home screen, with
 * GuidePrefs as the shared state. While the guide is unseen, the screen shows three pages with a
 * matching indicator and starts nothing. The start button on the last page marks the guide seen
 * and opens home as a fresh task. A screen-width qualifier switches the guide images, and a stored
 * seen flag makes the screen go home at once and forward later intents there.
 */
package com.garrotor.amreader.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garrotor.amreader.AppTest;
import com.garrotor.amreader.HomeActivity;
import com.garrotor.amreader.banner.BannerIndicatorPager;
import com.garrotor.android.core.prefs.GuidePrefs;
import com.garrotor.app5384.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInActivityTest extends AppTest {

    @Test
    public void firstLaunchShowsGuideAndStartOpensHome() {
        SignInActivity activity = Robolectric.setupActivity(SignInActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager_banner);
        BannerIndicatorPager indicator = (BannerIndicatorPager) activity.findViewById(R.id.page_indicator);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, indicator.getChildCount());
        assertTrue(indicator.getChildAt(0).isSelected());
        // getNextStartedActivity takes the oldest started intent off Robolectric's queue, so null
        // here means nothing was started before the guide was finished.
        assertNull(shadowOf(activity).getNextStartedActivity());

        pager.setCurrentItem(2, false);
        assertTrue(indicator.getChildAt(2).isSelected());
        assertFalse(indicator.getChildAt(0).isSelected());
        // Several guide pages can be attached at once. Exactly one visible start button must exist
        // among them, and clicking it is what marks the guide seen.
        int startButtons = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View start = pager.getChildAt(i).findViewById(R.id.btn_sign_in_start);
            if (start.getVisibility() == View.VISIBLE) {
                startButtons++;
                start.performClick();
            }
        }
        assertEquals(1, startButtons);

        assertTrue(new GuidePrefs(activity).isGuideSeen());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Flags are compared exactly: new task plus clear task and nothing more, so home starts a
        // fresh task and the guide is not left behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletGuideUsesTabletImages() {
        SignInActivity activity = Robolectric.setupActivity(SignInActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager_banner);
        View page = pager.getChildAt(0);
        // getCreatedFromResId is the Robolectric shadow's record of the resource the drawable was
        // loaded from.
        assertEquals(R.drawable.ic_guide_first_tablet,
                shadowOf(((android.widget.ImageView) page.findViewById(R.id.iv_sign_in_banner)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void seenGuideGoesStraightHomeAndNewIntentIsRouted() {
        // The flag is written before the activity is built, so onCreate already sees the guide as
        // seen.
        new GuidePrefs(RuntimeEnvironment.getApplication()).setGuideSeen(true);
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class).setup();
        SignInActivity activity = controller.get();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("amreader://issue/2")).putExtra("EXTRA_ISSUE_ID", "2");
        controller.newIntent(link);
        // The first home intent was already taken off the queue above, so this one is the intent
        // routed from the new link, carrying its data and its extra.
        Intent routed = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals(Uri.parse("amreader://issue/2"), routed.getData());
        assertEquals("2", routed.getStringExtra("EXTRA_ISSUE_ID"));
    }
}
