/*
 * Stand-in for the analytics service, which is not rebuilt here: it logs each event.
 */
package com.garrotor.amreader.analytics;

import android.util.Log;

public class AnalyticsTracker {
    private static final String TAG = AnalyticsTracker.class.getSimpleName();
    /**
     * Built when the class loads, so getInstance always returns this one object.
     */
    private static final AnalyticsTracker instance = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    public void logIssueEvent(String issueId, String event) {
        // One info line per event, e.g. issue "7" and event "open" log "issue 7: open".
        Log.i(TAG, "issue " + issueId + ": " + event);
    }
}
