/*
 * First-run guide screen. On creation it either forwards straight to the home screen, when the
 * guide is already marked as seen, or shows a paged set of three guide images with an indicator.
 * Seeing the guide is recorded only when the banner adapter reports a successful sign-in through
 * onSignInResult, which then also opens home. Views are bound by ButterKnife in onCreate and
 * released in onDestroy.
 */
package com.garrotor.amreader.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrotor.amreader.HomeActivity;
import com.garrotor.amreader.banner.BannerIndicatorPager;
import com.garrotor.amreader.signinbanner.SignInBannerAdapter;
import com.garrotor.amreader.signinbanner.SignInBannerListener;
import com.garrotor.amreader.util.IntentRouter;
import com.garrotor.android.core.prefs.GuidePrefs;
import com.garrotor.android.core.utils.DeviceUtils;
import com.garrotor.app5384.R;

import java.util.ArrayList;
import java.util.List;

public class SignInActivity extends ActionBarActivity implements ViewPager.OnPageChangeListener, SignInBannerListener {
    @Bind(R.id.view_pager_banner)
    ViewPager viewPager;
    @Bind(R.id.page_indicator)
    BannerIndicatorPager bannerIndicatorPager;

    SignInBannerAdapter bannerAdapter;
    private List<Integer> bannerImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.signin_activity_banner_pager_indicator);
        // This must come after setContentView, because the binder looks up the banner views in
        // this layout.
        ButterKnife.bind(this);

        // Set orientation if is phone
        if (DeviceUtils.isPhone(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The views are still bound when the guide was already seen, but the pager gets no adapter
        // because the activity hands off to home.
        if (hasSeenGuide()) {
            openHome();
        } else {
            loadGuideImages();
            setupBanners();
        }
    }

    private boolean hasSeenGuide() {
        return new GuidePrefs(this).isGuideSeen();
    }

    private void loadGuideImages() {
        bannerImages = new ArrayList<>();

        // The image set is chosen by a resource flag, which is separate from the DeviceUtils check
        // used for orientation.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            bannerImages.add(R.drawable.ic_guide_first_tablet);
            bannerImages.add(R.drawable.ic_guide_second_tablet);
            bannerImages.add(R.drawable.ic_guide_third_tablet);
        } else {
            bannerImages.add(R.drawable.ic_guide_first);
            bannerImages.add(R.drawable.ic_guide_second);
            bannerImages.add(R.drawable.ic_guide_third);
        }
    }

    private void setupBanners() {
        // Setup adapter
        bannerAdapter = new SignInBannerAdapter(this, bannerImages, this);
        // Setup view pager
        viewPager.setAdapter(bannerAdapter);
        // With three pages and two kept on each side of the current one, all three stay in memory.
        viewPager.setOffscreenPageLimit(2); // Keep 2 pages on each side
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(this);
        // Setup pager indicator
        bannerIndicatorPager.setViewPager(viewPager);
        bannerIndicatorPager.refresh();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onSignInResult(boolean success) {
        if (success) {
            // success is always true on this path, so true is what gets stored.
            new GuidePrefs(this).setGuideSeen(success);
            // Open Home activity
            openHome();
        }
    }

    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // Clearing the task removes this activity from the back stack, so Back from home does not
        // return to the guide.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to an existing instance are passed to IntentRouter instead of changing
        // what this screen shows.
        IntentRouter.handleIntent(this, intent);
    }
}
