/*
 * Two static helpers for a blocked issue. One shows a plain purchase message whose OK button only
 * dismisses it; the other adds the sign-in dialog fragment under its TAG.
 */
package com.garrotor.amreader.util;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.garrotor.amreader.fragments.accountSetting.SignInDialogFragment;
import com.garrotor.app5384.R;

/**
 * What an issue that may not be opened yet shows.
 */
public class AccessDialogs {

    public static void showPurchaseDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.purchase_required)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showLoginDialog(Activity activity) {
        // The activity must be a FragmentActivity, or the cast throws ClassCastException; the TAG
        // lets callers find the shown dialog later.
        new SignInDialogFragment().show(((FragmentActivity) activity).getSupportFragmentManager(), SignInDialogFragment.TAG);
    }
}
