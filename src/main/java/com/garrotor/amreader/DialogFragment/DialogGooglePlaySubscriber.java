/*
 * Builds an alert with one OK button whose message depends on a single access check, made each
 * time the dialog is created.
 */
package com.garrotor.amreader.DialogFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.garrotor.android.core.access.AccessChecker;
import com.garrotor.app5384.R;

/**
 * Says whether the billing service reports a paid Google Play subscription for this reader.
 */
public class DialogGooglePlaySubscriber extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Checked again on every creation, so a recreated dialog can show a different answer; the
        // null OK listener still lets OK close it.
        boolean paid = new AccessChecker(getActivity(), null).checkAccess();
        return new AlertDialog.Builder(getActivity())
                .setMessage(paid ? R.string.google_play_paid : R.string.google_play_unpaid)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
