/*
 * Shows an account screen whose detail line is built from arguments saved by newInstance, falling
 * back to the session's stored user when no email was passed.
 */
package com.garrotor.amreader.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrotor.amreader.listener.AccountSettingListener;
import com.garrotor.android.core.model.UserInfo;
import com.garrotor.android.core.session.UserSessionStore;
import com.garrotor.app5384.R;

/**
 * The signed-in account: its email, and the subscription text when one is passed and shown.
 */
public class AccountInfoFragment extends BaseFragment {
    private AccountSettingListener listener;

    /**
     * A null email shows the stored user's.
     */
    public static AccountInfoFragment newInstance(boolean showSubscription, String email, String subscription) {
        AccountInfoFragment fragment = new AccountInfoFragment();
        // Arguments in a Bundle survive the fragment being recreated, unlike constructor fields.
        Bundle args = new Bundle();
        args.putBoolean("ARG_SHOW_SUBSCRIPTION", showSubscription);
        args.putString("ARG_EMAIL", email);
        args.putString("ARG_SUBSCRIPTION", subscription);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(AccountSettingListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shared account layout; only its title and detail differ here.
        View rootView = inflater.inflate(R.layout.account_screen, container, false);
        ((TextView) rootView.findViewById(R.id.tv_account_title)).setText(R.string.account_info);
        String email = getArguments().getString("ARG_EMAIL");
        if (email == null) {
            UserInfo user = new UserSessionStore(getActivity()).getUser();
            // With no email passed and no stored user, the detail starts empty.
            email = user != null ? user.getEmail() : "";
        }
        String subscription = getArguments().getString("ARG_SUBSCRIPTION");
        // Both the flag and a non-null subscription are needed; e.g. flag true and "Monthly" give
        // the email, a line break, then "Monthly", while flag false drops it.
        if (getArguments().getBoolean("ARG_SHOW_SUBSCRIPTION") && subscription != null) {
            email += "\n" + subscription;
        }
        ((TextView) rootView.findViewById(R.id.tv_account_detail)).setText(email);
        return rootView;
    }
}
