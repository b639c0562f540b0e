/*
 * Replacement for the maker's core library class
 * com.garrotor.android.core.model.CustomerPurchasedBrainTreeInfo, which can't be had: the
 * customer's name and stored card.
 */
package com.garrotor.android.core.model;

public class CustomerPurchasedBrainTreeInfo {
    private final String name;
    private final Payment_method paymentMethod;

    public CustomerPurchasedBrainTreeInfo(String name, Payment_method paymentMethod) {
        this.name = name;
        this.paymentMethod = paymentMethod;
    }

    public String getName() {
        return name;
    }

    public Payment_method getPaymentMethod() {
        return paymentMethod;
    }
}
