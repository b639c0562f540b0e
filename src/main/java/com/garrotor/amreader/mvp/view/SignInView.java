/*
 * Pre-sign-in screen actions: open either subscriber flow and fit the layout.
 */
package com.garrotor.amreader.mvp.view;

public interface SignInView {

    void showPlaySubscriber();

    void showPrintSubscriber();

    void adjustUI(boolean isMobile);
}
