/*
 * Passes the pre-sign-in screen's setup and clicks straight to its view and keeps no state of its
 * own; the context it is given is not stored.
 */
package com.garrotor.amreader.mvp.presenter;

import android.content.Context;

import com.garrotor.amreader.mvp.view.SignInView;

/**
 * Sends the pre-sign-in screen's clicks to the matching dialog.
 */
public class SignInPresenterImpl implements SignInPresenter {
    private final SignInView view;

    public SignInPresenterImpl(Context context, SignInView view) {
        this.view = view;
    }

    @Override
    public void init(boolean isTablet) {
        // The view takes a mobile flag, so the tablet flag is inverted: a phone, with isTablet
        // false, gets adjustUI(true).
        view.adjustUI(!isTablet);
    }

    @Override
    public void onPlaySubscriberClicked() {
        view.showPlaySubscriber();
    }

    @Override
    public void onPrintSubscriberClicked() {
        view.showPrintSubscriber();
    }
}
