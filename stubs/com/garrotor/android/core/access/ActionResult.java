/*
 * Replacement for the maker's core library type com.garrotor.android.core.access.ActionResult,
 * which can't be had: the outcome of an access check.
 */
package com.garrotor.android.core.access;

public enum ActionResult {
    GRANTED, DENIED
}
