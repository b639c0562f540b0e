/*
 * Gives a ViewPager one inflated page per drawable id in images, in list order. Each page is built
 * fresh in instantiateItem, added to the container and returned as its own key. isViewFromObject
 * compares that key by identity, and destroyItem removes the same view. Only the page at the last
 * index gets a visible Start button, which reports success to the listener.
 */
package com.garrotor.amreader.signinbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garrotor.app5384.R;

import java.util.List;

/**
 * The guide's pages, one drawable each; the last page's Start button ends the guide.
 */
public class SignInBannerAdapter extends PagerAdapter {
    private final Context context;
    private final List<Integer> images;
    private final SignInBannerListener listener;

    public SignInBannerAdapter(Context context, List<Integer> images, SignInBannerListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.sign_in_banner_page, container, false);
        ((ImageView) page.findViewById(R.id.iv_sign_in_banner)).setImageResource(images.get(position));
        // With three images only position 2 gets the button, and with one image the only page
        // does; other pages leave the button as the layout sets it.
        if (position == images.size() - 1) {
            View start = page.findViewById(R.id.btn_sign_in_start);
            start.setVisibility(View.VISIBLE);
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSignInResult(true);
                }
            });
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
