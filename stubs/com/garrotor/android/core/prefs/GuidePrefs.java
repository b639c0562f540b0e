/*
 * Replacement for the maker's core library class com.garrotor.android.core.prefs.GuidePrefs,
 * which can't be had: whether the first-launch guide was seen, kept in SharedPreferences.
 */
package com.garrotor.android.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class GuidePrefs {
    private static final String KEY_GUIDE_SEEN = "guide_seen";
    private final SharedPreferences prefs;

    public GuidePrefs(Context context) {
        prefs = context.getSharedPreferences("guide", Context.MODE_PRIVATE);
    }

    public boolean isGuideSeen() {
        return prefs.getBoolean(KEY_GUIDE_SEEN, false);
    }

    public void setGuideSeen(boolean seen) {
        prefs.edit().putBoolean(KEY_GUIDE_SEEN, seen).apply();
    }
}
