/*
 * Replacement for the maker's core library class com.garrotor.android.core.model.UserInfo,
 * which can't be had: the signed-in account.
 */
package com.garrotor.android.core.model;

public class UserInfo {
    private final String email;

    /**
     * email is the login the account signed in with: an email, or an account code.
     */
    public UserInfo(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
