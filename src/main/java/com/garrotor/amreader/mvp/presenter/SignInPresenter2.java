/*
 * Signs in with an email and password, or with a code alone.
 */
package com.garrotor.amreader.mvp.presenter;

public interface SignInPresenter2 {

    void signIn(String email, String password);

    void signInWithCode(String code);
}
