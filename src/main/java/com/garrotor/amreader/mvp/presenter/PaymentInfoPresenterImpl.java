/*
 * Fills the payment screen in one pass on the calling thread. It shows progress, reads the user
 * from the session store, asks BillingService for that user's payment info and hides progress. It
 * then shows either the card with its billing-issue flag and the update section, or the add
 * section.
 */
package com.garrotor.amreader.mvp.presenter;

import android.content.Context;

import com.garrotor.amreader.mvp.view.PaymentInfoView;
import com.garrotor.android.core.model.CustomerPurchasedBrainTreeInfo;
import com.garrotor.android.core.model.UserInfo;
import com.garrotor.android.core.serviceAPI.BillingService;
import com.garrotor.android.core.session.UserSessionStore;

/**
 * Shows the stored user's card, or the add-card section when none is stored.
 */
public class PaymentInfoPresenterImpl implements PaymentInfoPresenter {
    private final Context context;
    private final PaymentInfoView view;

    public PaymentInfoPresenterImpl(Context context, PaymentInfoView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadPaymentInfo() {
        view.showProgress();
        UserInfo user = new UserSessionStore(context).getUser();
        CustomerPurchasedBrainTreeInfo info = BillingService.getPaymentInfo(user);
        // Progress is hidden before the result is looked at, so both branches end with it hidden.
        view.hideProgress();
        // A null info is the only sign that no card is stored; neither section is hidden here,
        // only the matching one is shown.
        if (info != null) {
            view.showPaymentInfo(info, BillingService.isBillingIssueFound(user));
            view.showUpdateInfo();
        } else {
            view.showAddInfo();
        }
    }
}
