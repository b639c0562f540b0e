/*
 * Subclasses supply a layout id and two setup steps; onCreateView inflates that layout, binds this
 * fragment's annotated fields to it, then runs both setup steps, and onDestroyView releases the
 * bindings.
 */
package com.garrotor.amreader.DialogFragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates the subclass's layout, binds its views, then lets it set up its texts.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected abstract int getLayoutId();

    protected abstract void setupSubscriptionText();

    protected abstract void setupPasswordMask();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before both setup calls, so they can already use the bound views.
        ButterKnife.bind(this, view);
        setupSubscriptionText();
        setupPasswordMask();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
