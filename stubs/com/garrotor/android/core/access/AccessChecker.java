/*
 * Replacement for the maker's core library class com.garrotor.android.core.access.AccessChecker,
 * which can't be had: asks the billing stand-in whether this reader has paid. No setting, date or
 * start passes it.
 */
package com.garrotor.android.core.access;

import android.content.Context;

import com.garrotor.android.core.serviceAPI.BillingService;

public class AccessChecker {
    private final Context context;
    private final AccessCallbacks.Listener listener;

    public AccessChecker(Context context, AccessCallbacks.Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * True when the reader has paid; the listener, if any, hears the same answer.
     */
    public boolean checkAccess() {
        boolean paid = BillingService.isPaid();
        if (listener != null) {
            listener.onAccessResult(context, paid ? ActionResult.GRANTED : ActionResult.DENIED, null);
        }
        return paid;
    }
}
