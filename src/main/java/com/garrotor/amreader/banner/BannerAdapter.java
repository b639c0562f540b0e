/*
 * Feeds a ViewPager from a list of banners, creating a fresh cropped ImageView for each page,
 * starting its image load and wiring its tap to BannerActions. The view itself serves as the page
 * key, which is why destroyItem removes it and isViewFromObject compares by identity.
 */
package com.garrotor.amreader.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garrotor.amreader.adapter.BannerActions;
import com.garrotor.amreader.image.ImageLoader;
import com.garrotor.android.core.model.Banner;

import java.util.List;

/**
 * One ImageView a banner; a tap runs the banner's action.
 */
public class BannerAdapter extends PagerAdapter {
    private final Context context;
    private final List<Banner> banners;
    private final BannerActions.BannerActionListener listener;

    public BannerAdapter(Context context, List<Banner> banners, BannerActions.BannerActionListener listener) {
        this.context = context;
        this.banners = banners;
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final so that the click listener captures this page's banner.
        final Banner banner = banners.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The load runs in the background; the view is added at once and gets its bitmap later.
        ImageLoader.getInstance().display(banner.getImageUrl(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerActions.runAction(banner, listener);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Read from the list on each call, so changes to the list need notifyDataSetChanged.
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
