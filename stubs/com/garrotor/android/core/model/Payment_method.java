/*
 * Replacement for the maker's core library class com.garrotor.android.core.model.Payment_method,
 * which can't be had: a stored card.
 */
package com.garrotor.android.core.model;

public class Payment_method {
    private final String cardType;
    private final String maskedNumber;

    public Payment_method(String cardType, String maskedNumber) {
        this.cardType = cardType;
        this.maskedNumber = maskedNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public String getMaskedNumber() {
        return maskedNumber;
    }
}
