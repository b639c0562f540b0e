/*
 * Dialog for signing in, either with email and password or, when
 * ServiceConfig.isAccountNumberLogin() is true, with a single code typed into the email field.
 * Views are bound through ButterKnife annotations, and the layout, notice text and password mask
 * come from overrides of BaseDialogFragment hooks. Signing in disables the secondary buttons,
 * hides the keyboard and hands the input to the presenter, which answers through the SignInView2
 * callbacks. Of these callbacks, only the loading, progress, error and login-success ones change
 * the dialog; the others are empty. The notice link opens an email composer and prefers a
 * Gmail-like app.
 */
package com.garrotor.amreader.fragments.accountSetting;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.garrotor.amreader.DialogFragment.BaseDialogFragment;
import com.garrotor.amreader.listener.AccountSettingListener;
import com.garrotor.amreader.customizeView.TextViewCustomFont;
import com.garrotor.amreader.fragments.NavigationDrawerFragment;
import com.garrotor.amreader.mvp.view.SignInView2;
import com.garrotor.amreader.mvp.presenter.SignInPresenter2;
import com.garrotor.amreader.mvp.presenter.SignInPresenterImpl2;
import com.garrotor.amreader.util.HidePasswordTransformation;
import com.garrotor.android.core.utils.DeviceUtils;
import com.garrotor.android.core.model.CustomerPurchasedBrainTreeInfo;
import com.garrotor.android.core.model.UserInfo;
import com.garrotor.android.core.serviceAPI.ServiceConfig;
import com.garrotor.app5384.R;

import java.util.List;

/**
 * Sign in dialog fragment
 */
public class SignInDialogFragment extends BaseDialogFragment implements SignInView2 {

    public static final String TAG = SignInDialogFragment.class.getSimpleName();

    @Bind(R.id.tv_subscription)
    TextViewCustomFont tvSubscription;

    @Bind(R.id.tv_forgot_password)
    TextView tvForgotPass;

    @Bind(R.id.tv_email_username)
    TextViewCustomFont tvEmail;

    @Bind(R.id.tv3) // password
    TextViewCustomFont tvPassword;

    @Bind(R.id.title_text_size)
    TextView tvTitle;

    @Bind(R.id.des_print_subscriber)
    TextView tvDescription;

    @Bind(R.id.edit_email)
    EditText mEditTextEmail;

    @Bind(R.id.edit_pass)
    EditText mEditTextPass;

    @Bind(R.id.view_group_progressbar)
    RelativeLayout mRlProgressBar;

    @Bind(R.id.btn_sign_in)
    TextView btnSignIn;

    @Bind(R.id.btn_cancel)
    TextView btnCancel;

    private Context context;
    private NavigationDrawerFragment.NavigationDrawerCallbacks navigationCallbacks;
    private SignInPresenter2 presenter;
    private AccountSettingListener accountListener;
    private boolean isTablet;

    /**
     * The presenter is created before the casts. The host activity must implement both
     * AccountSettingListener and NavigationDrawerCallbacks, or attaching fails with a
     * ClassCastException that names the activity class.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        presenter = new SignInPresenterImpl2(context, this);
        try {
            accountListener = (AccountSettingListener) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.getClass().getName() + "must implement AccountSettingListener");
        }

        try {
            navigationCallbacks = (NavigationDrawerFragment.NavigationDrawerCallbacks) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.getClass().getName() + "must implement NavigationDrawerCallbacks");
        }
        isTablet = DeviceUtils.isTablet(context);
    }

    /**
     * In account-number mode the email field is reused for the code. This mode hides the password
     * label, the password field and the forgot link, and retitles the dialog, the field label and
     * the button. It also fills the description with ServiceConfig.accountNumberInfo. Otherwise
     * the texts stay as the layout defines them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (ServiceConfig.isAccountNumberLogin()) {
            tvPassword.setVisibility(View.GONE);
            mEditTextPass.setVisibility(View.GONE);
            tvForgotPass.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.account_number_login_button).toUpperCase());
            tvDescription.setText(getString(R.string.login_account_number_description, ServiceConfig.accountNumberInfo));
            tvEmail.setText(R.string.code);
            btnSignIn.setText(getString(R.string.activate).toUpperCase());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sign_in_dialog_frag;
    }

    /**
     * Turns off closing on an outside touch, so the dialog closes only through its buttons or on
     * login success.
     */
    @Override
    protected void setupSubscriptionText() {
        if (ServiceConfig.isAccountNumberLogin())
            tvSubscription.setText(Html.fromHtml(getString(R.string.login_account_number_disclaimer)));
        else
            tvSubscription.setText(Html.fromHtml(getString(R.string.subscriber_notice)));
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected void setupPasswordMask() {
        mEditTextPass.setTransformationMethod(new HidePasswordTransformation());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @OnClick(R.id.btn_cancel)
    public void closeSignInDialog() {
        dismiss();
    }

    /**
     * Cancel, forgot-password and the notice link are disabled before the presenter runs and come
     * back in onLoadingFinished; the sign-in button stays clickable. The text goes to the
     * presenter untrimmed, and empty fields come back through showEmailError or showPasswordError.
     */
    @OnClick(R.id.btn_sign_in)
    public void handleSignIn() {
        disableButtons();
        hideSoftKeyboard();
        getDialog().setCanceledOnTouchOutside(false);
        if (ServiceConfig.isAccountNumberLogin())
            presenter.signInWithCode(mEditTextEmail.getText().toString());
        else
            presenter.signIn(mEditTextEmail.getText().toString(), mEditTextPass.getText().toString());
    }

    @OnClick(R.id.tv_subscription)
    public void handleSendEmail() {
        hideSoftKeyboard();
        openGmailComposer();
    }

    /**
     * Starts from a mailto intent for ServiceConfig.defaultEmail and scans the apps that handle a
     * generic send. Each app whose package contains "android.gm" or "gmail" retargets the intent
     * with recipient, body and subject, so when several match, the last one wins. When none match,
     * the plain mailto intent is launched. Any exception, such as having no app to handle the
     * intent, is logged and shown as a toast.
     */
    private void openGmailComposer() {
        try {
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", ServiceConfig.defaultEmail, null));
            Log.d("EMAIL", "default email: " + ServiceConfig.defaultEmail);
            final PackageManager pm = context.getPackageManager();
            final Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("*/*");
            final List<ResolveInfo> matches = pm.queryIntentActivities(sendIntent, 0);
            for (int i = 0; i < matches.size(); i++) {
                final ResolveInfo entity = matches.get(i);
                if (entity.activityInfo.packageName.contains("android.gm") || entity.activityInfo.packageName.contains("gmail")) {
                    emailIntent.setComponent(new ComponentName(entity.activityInfo.packageName, entity.activityInfo.name));
                    emailIntent.setAction(android.content.Intent.ACTION_SEND);
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{ServiceConfig.defaultEmail});
                    emailIntent.setType("plain/text");
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Content");
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject");
                }
            }
            startActivity(emailIntent);
        } catch (Exception e) {
            Log.d(TAG, TAG + e);
            Toast.makeText(context, "Sorry, Gmail isnot available. Please install!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Needs both the dialog and its view to exist, because the window token is taken from
     * getView().
     */
    private void hideSoftKeyboard() {
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @OnClick(R.id.btn_cancel)
    public void handleCancelBtn() {
        dismissIfAttached();
    }

    /**
     * getContext() is null once the fragment is detached, and in that case dismiss is skipped.
     * Callbacks such as onLoginSuccess may arrive after the dialog is gone.
     */
    private void dismissIfAttached() {
        if (getContext() == null) {
            return;
        }
        dismiss();
    }

    /**
     * This dialog closes first, and then the forgot-password dialog is shown through the same
     * fragment manager.
     */
    @OnClick(R.id.tv_forgot_password)
    public void handleForgotPass() {
        dismissIfAttached();
        ForgotPassFragment forgotPassFragment = new ForgotPassFragment();
        forgotPassFragment.show(getFragmentManager(), "tag");
    }

    /**
     * The password label turns blue while its field has focus and returns to the field colour when
     * focus leaves.
     */
    @OnFocusChange(R.id.edit_pass)
    void onFocusChanged(boolean isFocused) {
        if (isFocused) {
            tvPassword.setTextColor(getResources().getColor(R.color.color_signin_blue));
        } else {
            tvPassword.setTextColor(getResources().getColor(R.color.color_signin_edittext));
        }
    }

    @OnFocusChange(R.id.edit_email)
    void onEmailFocusChanged(boolean isFocused) {
        if (isFocused) {
            tvEmail.setTextColor(getResources().getColor(R.color.color_signin_blue));
        } else {
            tvEmail.setTextColor(getResources().getColor(R.color.color_signin_edittext));
        }
    }

    @Override
    public void showEmailError() {
        mEditTextEmail.setError(getString(R.string.text_this_field_is_required));
    }

    @Override
    public void showPasswordError() {
        mEditTextPass.setError(getString(R.string.text_this_field_is_required));
    }

    /**
     * Covers the three secondary actions only; btnSignIn is not touched here or in enableButtons.
     */
    private void disableButtons() {
        btnCancel.setClickable(false);
        tvForgotPass.setClickable(false);
        tvSubscription.setClickable(false);
    }

    private void enableButtons() {
        btnCancel.setClickable(true);
        tvForgotPass.setClickable(true);
        tvSubscription.setClickable(true);
    }

    /**
     * Returns early when the fragment is detached or unbind has already nulled mRlProgressBar,
     * because a late callback would otherwise touch a missing view.
     */
    @Override
    public void onLoadingFinished() {
        if (getContext() == null || mRlProgressBar == null) {
            return;
        }
        enableButtons();
        mRlProgressBar.setVisibility(View.GONE);
    }

    /**
     * Same effect as showProgress; both callbacks make the progress overlay visible.
     */
    @Override
    public void showLoading() {
        mRlProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * This outcome and the other empty callbacks below leave the dialog unchanged.
     */
    @Override
    public void onSubscriptionVerified() {

    }

    @Override
    public void onRegisterRequired() {

    }

    @Override
    public void onRenewalRequired() {

    }

    @Override
    public void onAccountLinked() {

    }

    /**
     * On success the dialog only dismisses itself; no listener is notified from here.
     */
    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        dismissIfAttached();
    }

    @Override
    public void onErrorMessage(String errorMsg) {

    }

    @Override
    public void onInfoMessage(String infoMsg) {

    }

    @Override
    public void onPurchaseRequired() {

    }

    @Override
    public void onRestoreRequired() {

    }

    @Override
    public void onNoSubscription() {

    }

    @Override
    public void onLogoutComplete() {

    }

    @Override
    public void showProgress() {
        mRlProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mRlProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPaymentInfoLoaded(CustomerPurchasedBrainTreeInfo customerPurchasedBrainTreeInfo, boolean isBillingIssueFound) {

    }
}
