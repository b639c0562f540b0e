/*
 * Lets the account screens ask their host to open the add-card screen or the update-payment
 * screen.
 */
package com.garrotor.amreader.listener;

/**
 * Implemented by the host of the account screens.
 */
public interface AccountSettingListener {

    void openAddCard();

    void openUpdatePaymentInfo();
}
