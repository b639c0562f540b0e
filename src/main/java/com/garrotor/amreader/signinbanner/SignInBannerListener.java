/*
 * Told the guide's outcome; the banner adapter reports true when Start is pressed.
 */
package com.garrotor.amreader.signinbanner;

public interface SignInBannerListener {

    void onSignInResult(boolean success);
}
