/*
 * A horizontal row of dot views that mirrors a ViewPager: setViewPager must come first, then
 * refresh builds one dot per adapter page, and a page-change listener keeps the selected dot in
 * step.
 */
package com.garrotor.amreader.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.garrotor.amreader.util.DisplayUtil;
import com.garrotor.app5384.R;

/**
 * One dot a page of its ViewPager; the current page's dot is selected.
 */
public class BannerIndicatorPager extends LinearLayout {
    private ViewPager viewPager;

    public BannerIndicatorPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Adds its own page-change listener beside the ones that the pager has.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /**
     * Rebuilds the dots from the adapter's count.
     */
    public void refresh() {
        removeAllViews();
        int size = DisplayUtil.toPixels(getContext(), 8);
        // Needs the pager to have an adapter already; refresh must run again whenever the page
        // count changes.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.banner_indicator_dot);
            LayoutParams params = new LayoutParams(size, size);
            // Half the dot size on each side, so neighbouring dots sit one dot size apart.
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        // Selects the current page at once, since the listener reports only later changes.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Exactly one dot is selected when the position is in range, and none when it is not.
            getChildAt(i).setSelected(i == position);
        }
    }
}
