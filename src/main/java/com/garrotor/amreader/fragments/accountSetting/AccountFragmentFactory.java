/*
 * Maps an integer screen code to a new account-settings fragment and passes the shared listener to
 * each fragment type that accepts one. Callers get the single lazily created instance, pick a
 * screen with setFragmentType or selectMenuItem, then call createFragment. The chosen code is kept
 * between calls, and codes 4, 5 and 6 reset it to 0 after building, so the next call yields the
 * pre-sign-in screen. Codes -1 and 9 and above, like any other unlisted code, yield null.
 */
package com.garrotor.amreader.fragments.accountSetting;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.garrotor.amreader.listener.AccountSettingListener;
import com.garrotor.amreader.fragments.AccountInfoFragment;
import com.garrotor.android.core.session.UserSessionStore;

public class AccountFragmentFactory {

    /**
     * -1 means no screen is selected; createFragment falls to its default branch for it and
     * returns null.
     */
    private int fragmentType= -1;
    private static AccountFragmentFactory instance;
    private Context context;
    private UserSessionStore sessionStore;
    private AccountSettingListener listener;


    public AccountFragmentFactory(Context context, AccountSettingListener listener) {
        this.context = context;
        sessionStore = new UserSessionStore(this.context);
        this.listener=listener;
    }

    /**
     * Returns the one shared instance; the context is used only on the first call, and later calls
     * keep that first context.
     */
    public static AccountFragmentFactory getInstance(Context context, AccountSettingListener listener) {
        if (instance == null) {
            instance = new AccountFragmentFactory(context,listener);
        }
        // A null listener, as passed by PaymentInfoFragment.onDestroy, keeps the stored listener
        // instead of clearing it.
        if (listener != null) {
            instance.listener=listener;
        }
        return instance;
    }

    public void setFragmentType(int selectedFragmentType) {
        fragmentType = selectedFragmentType;
    }

    /**
     * Only "MENU_ITEM_CHANGE_PASS" changes the code, to 3; any other string leaves the current
     * code as it was, and a null string throws NullPointerException in the switch.
     */
    public void selectMenuItem(String selectedMenu){
        switch (selectedMenu){
            case "MENU_ITEM_CHANGE_PASS":
                // change password screen
                fragmentType = 3;
                break;
        }
    }

    public int getFragmentType() {
        return fragmentType;
    }

    /**
     * Builds a new fragment on every call from the stored code; for example, after
     * setFragmentType(5) it returns an AccountInfoFragment and leaves the code at 0.
     */
    public Fragment createFragment() {
        Fragment fragment = null;
        switch (fragmentType) {
            // Codes 0 and 1 both give the pre-sign-in screen, which receives no listener.
            case 0:
                fragment = PreSignInFragment.newInstance();
                break;
            case 1:
                fragment = PreSignInFragment.newInstance();
                break;
            case 2:
                fragment = new CreateAccFragment();
                ((CreateAccFragment) fragment).setListener(listener);
                break;
            case 3:
                fragment = new ChangePassFragment();
                ((ChangePassFragment) fragment).setListener(listener);
                break;
            case 8:
                fragment = new PaymentInfoFragment();
                ((PaymentInfoFragment) fragment).setListener(listener);
                break;
            // After building the account info screen, the code drops to 0, so calling
            // createFragment again without a new code gives PreSignInFragment.
            case 4:
                fragment = AccountInfoFragment.newInstance(false, null, null);
                ((AccountInfoFragment) fragment).setListener(listener);
                fragmentType = 0;
                break;
            case 5:
                fragment = AccountInfoFragment.newInstance(false, null, null);
                ((AccountInfoFragment) fragment).setListener(listener);
                fragmentType = 0;
                break;
            case 6:
                fragment = AccountInfoFragment.newInstance(false, null, null);
                ((AccountInfoFragment) fragment).setListener(listener);
                fragmentType = 0;
                break;
            case 7:
                fragment = new ForgotPassFragment();
                ((ForgotPassFragment) fragment).setListener(listener);
                break;
            default:
                break;
        }
        return fragment;
    }
}
