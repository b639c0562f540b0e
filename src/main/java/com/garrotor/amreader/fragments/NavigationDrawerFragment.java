/*
 * An empty fragment; its nested interface declares no methods, so implementers owe nothing.
 */
package com.garrotor.amreader.fragments;

/**
 * Holds the callbacks that a host of the account dialogs implements.
 */
public class NavigationDrawerFragment extends BaseFragment {

    public interface NavigationDrawerCallbacks {
    }
}
