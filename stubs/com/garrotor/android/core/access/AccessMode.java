/*
 * Replacement for the maker's core library class com.garrotor.android.core.access.AccessMode,
 * which can't be had: the access mode in force. In mode 3 a stored user session is enough to
 * open an issue; every other mode asks the billing service.
 */
package com.garrotor.android.core.access;

public class AccessMode {
    public static int current = 0;
}
