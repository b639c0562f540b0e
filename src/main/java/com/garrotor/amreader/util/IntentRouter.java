/*
 * Starts the home screen from the given activity with the incoming intent's data and extras. The
 * incoming action and flags are not carried over, and the calling activity is left open.
 */
package com.garrotor.amreader.util;

import android.app.Activity;
import android.content.Intent;

import com.garrotor.amreader.HomeActivity;

/**
 * Hands an intent's data and extras on to the home screen.
 */
public class IntentRouter {

    public static void handleIntent(Activity activity, Intent intent) {
        Intent home = new Intent(activity, HomeActivity.class);
        home.setData(intent.getData());
        if (intent.getExtras() != null) {
            home.putExtras(intent.getExtras());
        }
        activity.startActivity(home);
    }
}
