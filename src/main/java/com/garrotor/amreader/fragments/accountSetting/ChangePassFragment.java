/*
 * Inflates the account layout shared with the other account screens and sets only its title; the
 * listener given to setListener is kept in a field.
 */
package com.garrotor.amreader.fragments.accountSetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrotor.amreader.fragments.BaseFragment;
import com.garrotor.amreader.listener.AccountSettingListener;
import com.garrotor.app5384.R;

/**
 * The change-password screen.
 */
public class ChangePassFragment extends BaseFragment {
    private AccountSettingListener listener;

    public void setListener(AccountSettingListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, because the fragment manager adds the returned view to the container.
        View rootView = inflater.inflate(R.layout.account_screen, container, false);
        ((TextView) rootView.findViewById(R.id.tv_account_title)).setText(R.string.change_password);
        return rootView;
    }
}
