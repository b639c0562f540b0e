/*
 * Static conversions from density-independent units, plus a screen width that is read on request.
 */
package com.garrotor.amreader.util;

import android.content.Context;

/**
 * Screen density and width.
 */
public class DisplayUtil {
    /**
     * Zero until initScreenWidth is called on this instance; in this class only that method sets
     * it.
     */
    public int screenWidth;

    /**
     * Rounds to the nearest pixel: 15 dp at density 1.5 is 22.5, which rounds to 23.
     */
    public static int toPixels(Context context, int dp) {
        return Math.round(dp * getDensity(context));
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Reads the current screen width in pixels into screenWidth.
     */
    public void initScreenWidth(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }
}
