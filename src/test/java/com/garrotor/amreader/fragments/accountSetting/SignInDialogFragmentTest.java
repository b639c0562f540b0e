/*
 * Exercises the sign-in dialog that the print-subscriber card on the pre-sign-in screen opens.
 * SignInService's registered accounts and UserSessionStore are the state it reads and writes.
 * openDialog must run first in every test, because it also sets the activity field the assertions
 * use. The tests cover required-field checks, a refused and then accepted sign-in, the
 * account-number variant that asks only for a code, the hand-off to the forgotten-password screen,
 * the subscription mail link with its fallback toast, and label colours and password masking.
 */
package com.garrotor.amreader.fragments.accountSetting;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garrotor.amreader.AppTest;
import com.garrotor.amreader.HomeActivity;
import com.garrotor.android.core.serviceAPI.ServiceConfig;
import com.garrotor.android.core.serviceAPI.SignInService;
import com.garrotor.android.core.session.UserSessionStore;
import com.garrotor.app5384.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInDialogFragmentTest extends AppTest {
    /**
     * Set by openDialog; it stays null until then.
     */
    private HomeActivity activity;

    /**
     * The dialog as the print-subscriber card opens it.
     */
    private SignInDialogFragment openDialog() {
        activity = Robolectric.setupActivity(HomeActivity.class);
        PreSignInFragment screen = (PreSignInFragment) openScreen(activity, R.id.menu_account);
        screen.btnPrintSubscribe.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found under the tag "tag", the same tag the card click uses when it shows
        // the dialog.
        return (SignInDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag");
    }

    @Test
    public void emptyFieldsAreRequiredAndNothingIsSent() {
        SignInDialogFragment dialog = openDialog();
        // With both fields empty, both get the required error and no request starts: the progress
        // overlay stays hidden and cancel stays clickable.
        dialog.btnSignIn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String required = activity.getString(R.string.text_this_field_is_required);
        assertEquals(required, dialog.mEditTextEmail.getError().toString());
        assertEquals(required, dialog.mEditTextPass.getError().toString());
        assertEquals(View.GONE, dialog.mRlProgressBar.getVisibility());
        assertTrue(dialog.btnCancel.isClickable());

        dialog.mEditTextEmail.setText("reader@example.com");
        // The email error is cleared by hand, so the next tap shows whether validation sets it
        // again. It stays null, and only the password is still reported.
        dialog.mEditTextEmail.setError(null);
        dialog.btnSignIn.performClick();
        assertNull(dialog.mEditTextEmail.getError());
        assertEquals(required, dialog.mEditTextPass.getError().toString());
        assertEquals(View.GONE, dialog.mRlProgressBar.getVisibility());
    }

    @Test
    public void refusedThenRegisteredAccountSignsIn() throws Exception {
        final SignInDialogFragment dialog = openDialog();
        dialog.mEditTextEmail.setText("stranger@example.com");
        dialog.mEditTextPass.setText("secret");
        dialog.btnSignIn.performClick();
        // The progress overlay appears as soon as the button is tapped and goes once the refusal
        // arrives. The dialog stays open and no user is stored.
        assertEquals(View.VISIBLE, dialog.mRlProgressBar.getVisibility());
        waitFor(() -> dialog.mRlProgressBar.getVisibility() == View.GONE);
        assertTrue(dialog.isAdded());
        assertNull(new UserSessionStore(activity).getUser());

        // After this address is registered, the same password succeeds: the dialog closes itself
        // and the session holds the address.
        SignInService.register("member@example.com", "secret");
        dialog.mEditTextEmail.setText("member@example.com");
        // One second of main-looper time passes between taps on the same control, here and before
        // the repeated subscription tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        dialog.btnSignIn.performClick();
        waitFor(() -> !dialog.isAdded());
        assertEquals("member@example.com", new UserSessionStore(activity).getUser().getEmail());
    }

    @Test
    public void accountNumberLoginSignsInWithTheCode() throws Exception {
        // With both account-number fields set, the dialog asks only for a code: the password field
        // and forgot link are hidden, and the email label reads code.
        ServiceConfig.accountNumber = "A-77";
        ServiceConfig.accountNumberInfo = "A-77";
        final SignInDialogFragment dialog = openDialog();
        assertEquals(View.GONE, dialog.mEditTextPass.getVisibility());
        assertEquals(View.GONE, dialog.tvForgotPass.getVisibility());
        assertEquals(activity.getString(R.string.code), dialog.tvEmail.getText().toString());

        dialog.btnSignIn.performClick();
        assertEquals(activity.getString(R.string.text_this_field_is_required), dialog.mEditTextEmail.getError().toString());

        // The code is registered with no password, and after sign-in it is stored as the user's
        // email.
        SignInService.register("CODE-1", null);
        dialog.mEditTextEmail.setText("CODE-1");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        dialog.btnSignIn.performClick();
        waitFor(() -> !dialog.isAdded());
        assertEquals("CODE-1", new UserSessionStore(activity).getUser().getEmail());
    }

    @Test
    public void forgotPasswordReplacesTheDialog() {
        SignInDialogFragment dialog = openDialog();
        dialog.tvForgotPass.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The forgot-password screen takes over the dialog's tag, and the dialog itself is
        // removed.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tag") instanceof ForgotPassFragment);
        assertTrue(!dialog.isAdded());
    }

    @Test
    public void subscriptionTextWritesToTheDefaultEmailOrSaysWhyNot() {
        SignInDialogFragment dialog = openDialog();
        dialog.tvSubscription.performClick();
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // The scheme-specific part of the mail URI is compared with ServiceConfig.defaultEmail,
        // which checks the recipient.
        assertEquals(ServiceConfig.defaultEmail, email.getData().getSchemeSpecificPart());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // checkActivities(true) makes Robolectric's startActivity fail when no activity can handle
        // the intent. The second tap therefore takes the fallback path and shows a toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        dialog.tvSubscription.performClick();
        assertEquals("Sorry, Gmail isnot available. Please install!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void labelsTurnBlueOnFocusAndThePasswordShowsDots() {
        SignInDialogFragment dialog = openDialog();
        dialog.mEditTextPass.requestFocus();
        // Focusing a field turns its own label blue and returns the other label to the edit-text
        // colour.
        assertEquals(activity.getResources().getColor(R.color.color_signin_blue), dialog.tvPassword.getCurrentTextColor());
        dialog.mEditTextEmail.requestFocus();
        assertEquals(activity.getResources().getColor(R.color.color_signin_edittext), dialog.tvPassword.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.color_signin_blue), dialog.tvEmail.getCurrentTextColor());

        dialog.mEditTextPass.setText("abc");
        // Applying the field's transformation to its text gives what is drawn: one mask character
        // for each of the three typed letters.
        CharSequence shown = dialog.mEditTextPass.getTransformationMethod().getTransformation(dialog.mEditTextPass.getText(), dialog.mEditTextPass);
        assertEquals("\u2022\u2022\u2022", shown.toString());
    }
}
