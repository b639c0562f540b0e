/*
 * Replacement for the maker's core library type com.garrotor.android.core.access.AccessCallbacks,
 * which can't be had: where an access check reports.
 */
package com.garrotor.android.core.access;

import com.garrotor.android.core.serviceAPI.ServiceResponse;

public class AccessCallbacks {

    public interface Listener {
        void onAccessResult(Object aToken, ActionResult result, ServiceResponse response);
    }
}
