/*
 * Connects the sign-in dialog's fields to their views by id and attaches its click and focus
 * handlers, following the ButterKnife ViewBinder contract for SignInDialogFragment. bind looks up
 * each required view in the source through the finder, casts it to the field's type and assigns
 * it. unbind nulls the same eleven fields. The description strings passed to the finder name the
 * field and method, so a missing view or a wrong type gives an error that points to them.
 */
package com.garrotor.amreader.fragments.accountSetting;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrotor.amreader.customizeView.TextViewCustomFont;
import com.garrotor.app5384.R;

public class SignInDialogFragment$$ViewBinder<T extends SignInDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids makes bind fail with an
   * error naming the field, rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_subscription, "field 'tvSubscription' and method 'handleSendEmail'");
    target.tvSubscription = finder.castView(view, R.id.tv_subscription, "field 'tvSubscription'");
    // DebouncingOnClickListener drops a further click that arrives before the previous click's
    // handling has been reset, so a quick double tap runs handleSendEmail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleSendEmail();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgot_password, "field 'tvForgotPass' and method 'handleForgotPass'");
    target.tvForgotPass = finder.castView(view, R.id.tv_forgot_password, "field 'tvForgotPass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleForgotPass();
      }
    });
    // These four views only display text and get no listener.
    target.tvEmail = finder.castView(finder.findRequiredView(source, R.id.tv_email_username, "field 'tvEmail'"), R.id.tv_email_username, "field 'tvEmail'");
    target.tvPassword = finder.castView(finder.findRequiredView(source, R.id.tv3, "field 'tvPassword'"), R.id.tv3, "field 'tvPassword'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.title_text_size, "field 'tvTitle'"), R.id.title_text_size, "field 'tvTitle'");
    target.tvDescription = finder.castView(finder.findRequiredView(source, R.id.des_print_subscriber, "field 'tvDescription'"), R.id.des_print_subscriber, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.edit_email, "field 'mEditTextEmail' and method 'onEmailFocusChanged'");
    target.mEditTextEmail = finder.castView(view, R.id.edit_email, "field 'mEditTextEmail'");
    // The second argument is the view's new focus state, passed on so the handler can recolour the
    // matching label.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.onEmailFocusChanged(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_pass, "field 'mEditTextPass' and method 'onFocusChanged'");
    target.mEditTextPass = finder.castView(view, R.id.edit_pass, "field 'mEditTextPass'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.onFocusChanged(p1);
      }
    });
    target.mRlProgressBar = finder.castView(finder.findRequiredView(source, R.id.view_group_progressbar, "field 'mRlProgressBar'"), R.id.view_group_progressbar, "field 'mRlProgressBar'");
    view = finder.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn' and method 'handleSignIn'");
    target.btnSignIn = finder.castView(view, R.id.btn_sign_in, "field 'btnSignIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleSignIn();
      }
    });
    // Cancel runs closeSignInDialog and then handleCancelBtn, in that order; the second call goes
    // through dismissIfAttached, which returns early if the fragment has already been detached.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel', method 'closeSignInDialog', and method 'handleCancelBtn'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeSignInDialog();
        target.handleCancelBtn();
      }
    });
  }

  /**
   * Clears the fragment's references to the views; the listeners set in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tvSubscription = null;
    target.tvForgotPass = null;
    target.tvEmail = null;
    target.tvPassword = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.mEditTextEmail = null;
    target.mEditTextPass = null;
    target.mRlProgressBar = null;
    target.btnSignIn = null;
    target.btnCancel = null;
  }
}
