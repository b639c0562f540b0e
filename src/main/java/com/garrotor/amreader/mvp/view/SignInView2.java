/*
 * Callbacks a sign-in dialog implements. The sign-in presenter in this package calls only the
 * field errors, the loading pair, success and the error message. The subscription, account,
 * payment and logout callbacks are not called by it.
 */
package com.garrotor.amreader.mvp.view;

import com.garrotor.android.core.model.CustomerPurchasedBrainTreeInfo;
import com.garrotor.android.core.model.UserInfo;

/**
 * What the sign-in presenter reports to its dialog.
 */
public interface SignInView2 {

    void showEmailError();

    void showPasswordError();

    void onLoadingFinished();

    void showLoading();

    void onSubscriptionVerified();

    void onRegisterRequired();

    void onRenewalRequired();

    void onAccountLinked();

    void onLoginSuccess(UserInfo userInfo);

    void onErrorMessage(String errorMsg);

    void onInfoMessage(String infoMsg);

    void onPurchaseRequired();

    void onRestoreRequired();

    void onNoSubscription();

    void onLogoutComplete();

    void showProgress();

    void hideProgress();

    void onPaymentInfoLoaded(CustomerPurchasedBrainTreeInfo customerPurchasedBrainTreeInfo, boolean isBillingIssueFound);
}
