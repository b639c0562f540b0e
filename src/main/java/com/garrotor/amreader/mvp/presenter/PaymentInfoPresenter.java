/*
 * Loads the payment details into the payment screen when asked.
 */
package com.garrotor.amreader.mvp.presenter;

public interface PaymentInfoPresenter {

    void loadPaymentInfo();
}
