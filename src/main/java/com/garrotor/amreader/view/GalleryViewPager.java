/*
 * ViewPager calls canScroll to learn whether a child under the touch will take a horizontal drag.
 * For an ImageViewTouch, the image's own canScroll(dx) answers, so the pager turns the page only
 * once the image can no longer move that way. Other views get the default check.
 */
package com.garrotor.amreader.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * A ViewPager that lets a zoomed image pan to its edge before the page turns.
 */
public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ImageViewTouch) {
            return ((ImageViewTouch) v).canScroll(dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
