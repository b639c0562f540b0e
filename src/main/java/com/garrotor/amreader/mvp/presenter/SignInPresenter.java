/*
 * Presenter for the screen shown before sign-in: picks the layout and handles the two subscriber
 * entries.
 */
package com.garrotor.amreader.mvp.presenter;

public interface SignInPresenter {

    void init(boolean isTablet);

    void onPlaySubscriberClicked();

    void onPrintSubscriberClicked();
}
