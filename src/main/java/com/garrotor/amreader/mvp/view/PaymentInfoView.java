/*
 * Callbacks the payment presenter drives: progress, the add and update sections, and the card
 * details with a billing-issue flag.
 */
package com.garrotor.amreader.mvp.view;

import com.garrotor.android.core.model.CustomerPurchasedBrainTreeInfo;

public interface PaymentInfoView {

    void showUpdateInfo();

    void hideUpdateInfo();

    void showAddInfo();

    void hideAddInfo();

    void showProgress();

    void hideProgress();

    void showPaymentInfo(CustomerPurchasedBrainTreeInfo info, boolean isBillingIssueFound);
}
