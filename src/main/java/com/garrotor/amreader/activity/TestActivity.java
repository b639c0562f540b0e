/*
 * Banner carousel screen that fills a pager with four fixed banners, sizes the pager from the
 * screen width and advances it automatically every five seconds while the activity is in the
 * foreground. A Handler runs autoScrollTask, which reschedules itself after each flip. onResume
 * starts that chain and onPause removes it, so no flips are posted while paused. Banner taps reach
 * the BannerActionListener callbacks, and each of them shows a short toast.
 */
package com.garrotor.amreader.activity;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrotor.amreader.adapter.BannerActions;
import com.garrotor.amreader.banner.BannerIndicatorPager;
import com.garrotor.amreader.banner.BannerAdapter;
import com.garrotor.android.core.utils.DeviceUtils;
import com.garrotor.android.core.model.Banner;
import com.garrotor.app5384.R;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends ActionBarActivity implements ViewPager.OnPageChangeListener, BannerActions.BannerActionListener {
    @Bind(R.id.view_pager_banner)
    ViewPager viewPager;
    @Bind(R.id.page_indicator)
    BannerIndicatorPager bannerIndicatorPager;

    BannerAdapter bannerAdapter;
    private List<Banner> banners;
    /**
     * The Handler is created with the activity on the main thread, so autoScrollTask runs on the
     * UI thread, where the pager may be changed.
     */
    private Handler handler = new Handler();

    /**
     * Delay in milliseconds before the first automatic flip and between later flips.
     */
    private final long delayMillis = 5000;
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // bannerAdapter is set only by setupPager, so a run before that does nothing and does
            // not reschedule itself.
            if (null != handler && null != bannerAdapter) {
                // The pager wraps from the last page to the first: with four banners, item 3 goes
                // back to 0, and any other item moves forward by one. Both moves scroll smoothly.
                if (viewPager.getCurrentItem() == bannerAdapter.getCount() - 1) {
                    viewPager.setCurrentItem(0, true);
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
                // Schedule the next page flip
                handler.postDelayed(autoScrollTask, delayMillis);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.test_activity_banner_pager_indicator);
        ButterKnife.bind(this);

        loadBanners();
        setupPager();

        updateBannerSize();
    }

    /**
     * The IDs "0" to "3" follow the order in which the banners are added to the list.
     */
    private void loadBanners() {
        banners = new ArrayList<>();

        Banner b1 = new Banner();
        b1.setImageUrl("http://cdn2.banners.example/var/site_2908/storage/images/media2/cover5/16897-1-ger-DE/cover2_ipad_issue_thumbnail.jpg");
        b1.setThumbnailUrl("http://cdn2.banners.example/var/site_2908/storage/images/media2/cover5/16897-1-ger-DE/cover2_ipad_issue_thumbnail.jpg");
        b1.setId("0");
        banners.add(b1);

        Banner b2 = new Banner();
        b2.setImageUrl("http://cdn2.banners.example/var/site_2908/storage/images/media2/cover6/21815-1-ger-DE/cover2_ipad_issue_thumbnail.jpg");
        b2.setThumbnailUrl("http://cdn2.banners.example/var/site_2908/storage/images/media2/cover6/21815-1-ger-DE/cover2_ipad_issue_thumbnail.jpg");
        b2.setId("1");
        banners.add(b2);

        Banner b3 = new Banner();
        b3.setImageUrl("http://cdn2.banners.example/var/site_2908/storage/images/media2/cover7/24575-1-ger-DE/cover2_ipad_issue_thumbnail.jpg");
        b3.setThumbnailUrl("http://cdn2.banners.example/var/site_2908/storage/images/media2/cover7/24575-1-ger-DE/cover2_ipad_issue_thumbnail.jpg");
        b3.setId("2");
        banners.add(b3);

        Banner b4 = new Banner();
        b4.setImageUrl("http://cdn2.banners.example/var/site_2908/storage/images/media2/cover9/33119-1-ger-DE/cover2_ipad_issue_thumbnail.jpg");
        b4.setThumbnailUrl("http://cdn2.banners.example/var/site_2908/storage/images/media2/cover9/33119-1-ger-DE/cover2_ipad_issue_thumbnail.jpg");
        b4.setId("3");
        banners.add(b4);
    }

    private void setupPager() {
        // Setup adapter
        bannerAdapter = new BannerAdapter(this, banners, this);
        // Setup view pager
        viewPager.setAdapter(bannerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(this);
        // Setup pager indicator
        bannerIndicatorPager.setViewPager(viewPager);
        bannerIndicatorPager.refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAutoScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAutoScroll();
    }

    public void startAutoScroll() {
        // Pending runs are removed first so only one chain stays alive; otherwise each resume
        // would add another self-rescheduling task and the pager would flip more often.
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, delayMillis);
    }

    public void stopAutoScroll() {
        // This removes a pending first flip and any rescheduled one alike, because both are the
        // same Runnable.
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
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
        // The pager size is recomputed after the screen dimensions change, so a rotation handled
        // by the activity gets a height that matches the new width.
        updateBannerSize();
    }

    /**
     * The pager takes the full screen width and a height that is a fixed fraction of it. A
     * 1000-pixel-wide phone screen gives 390 pixels and a tablet gives 266, because the cast to
     * int drops the fraction. The computed size is also returned.
     */
    private Point updateBannerSize() {
        // Calculate banner width and height, update the pager accordingly
        Point displaySize = DeviceUtils.getScreenSize(this);
        int pagerWidth = displaySize.x;
        int pagerHeight;
        if (DeviceUtils.isPhone(this)) {
            // Calculate new pager height from the screen width (about 2.56:1)
            pagerHeight = (int) (pagerWidth * 0.39074075F);
        } else {
            // Calculate new pager height from the screen width (about 3.75:1)
            pagerHeight = (int) (pagerWidth * 0.266875F);
        }
        // Update banner container width and height
        viewPager.getLayoutParams().width = pagerWidth;
        // The existing layout params object is changed in place; in onCreate this happens before
        // the first layout pass.
        viewPager.getLayoutParams().height = pagerHeight;
        return new Point(pagerWidth, pagerHeight);
    }

    @Override
    public void showSubscribeToast() {
        // Each BannerActions callback only shows a short toast that names the action.
        Toast.makeText(this, "Subscribe banner", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCurrentIssueToast() {
        Toast.makeText(this, "onCurrentIssue banner", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSupportToast() {
        Toast.makeText(this, "onSupport banner", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showContactToast() {
        Toast.makeText(this, "onContact banner", Toast.LENGTH_SHORT).show();
    }
}
