/*
 * A static switch turns a banner's id into one call on the listener, which decides what each
 * action shows.
 */
package com.garrotor.amreader.adapter;

import com.garrotor.android.core.model.Banner;

/**
 * The step from a banner to its action: ids "0" to "3" subscribe, current issue, support and
 * contact.
 */
public class BannerActions {

    public static void runAction(Banner banner, BannerActionListener listener) {
        // Ids are matched as exact strings, so any id outside the four listed cases does nothing.
        switch (banner.getId()) {
            case "0":
                listener.showSubscribeToast();
                break;
            case "1":
                listener.showCurrentIssueToast();
                break;
            case "2":
                listener.showSupportToast();
                break;
            case "3":
                listener.showContactToast();
                break;
        }
    }

    /**
     * Implemented by whatever hosts the banners.
     */
    public interface BannerActionListener {
        void showSubscribeToast();

        void showCurrentIssueToast();

        void showSupportToast();

        void showContactToast();
    }
}
