/*
 * Keeps the one issue list fragment it was built with and calls its loadAllIssues from onReceive.
 */
package com.garrotor.amreader.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garrotor.amreader.fragments.IssueListFragment;

/**
 * Reloads the issues when the network is up again.
 */
public class NetworkStateChangedReceiver extends BroadcastReceiver {
    private final IssueListFragment fragment;

    public NetworkStateChangedReceiver(IssueListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no network at all, which is why it is checked before isConnected.
        NetworkInfo network = manager.getActiveNetworkInfo();
        // Every broadcast that finds a connected network reloads, so several broadcasts in a row
        // load several times.
        if (network != null && network.isConnected()) {
            fragment.loadAllIssues();
        }
    }
}
