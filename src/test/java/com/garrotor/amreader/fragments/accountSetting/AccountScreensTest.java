/*
 * Covers the account screens reached from the home menu. AccountFragmentFactory's type number
 * picks the fragment, and the menu routing swaps the issues pager for each screen.
 * PreSignInFragment's card layout, dialogs and account-number wording are also checked. Shared
 * state drives the choice: a stored user session turns the account item from the pre-sign-in
 * screen into account info, and ServiceConfig.accountNumber changes the pre-sign-in texts. Sizes
 * are checked on the default mdpi phone, an xxxhdpi phone and a sw600dp tablet.
 */
package com.garrotor.amreader.fragments.accountSetting;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrotor.amreader.AppTest;
import com.garrotor.amreader.HomeActivity;
import com.garrotor.amreader.fragments.AccountInfoFragment;
import com.garrotor.amreader.fragments.HowToNavigateFragment;
import com.garrotor.android.core.model.UserInfo;
import com.garrotor.android.core.serviceAPI.ServiceConfig;
import com.garrotor.android.core.session.UserSessionStore;
import com.garrotor.app5384.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountScreensTest extends AppTest {

    @Test
    public void factoryGivesTheScreenForEachType() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        AccountFragmentFactory factory = AccountFragmentFactory.getInstance(activity, activity);
        // The array index is the type number: 0 and 1 give pre-sign-in, 4 to 6 give account info,
        // and 9, past the known types, gives no fragment.
        Class<?>[] expected = {PreSignInFragment.class, PreSignInFragment.class, CreateAccFragment.class,
                ChangePassFragment.class, AccountInfoFragment.class, AccountInfoFragment.class,
                AccountInfoFragment.class, ForgotPassFragment.class, PaymentInfoFragment.class, null};
        for (int type = 0; type < expected.length; type++) {
            factory.setFragmentType(type);
            Fragment fragment = factory.createFragment();
            assertEquals("type " + type, expected[type], fragment == null ? null : fragment.getClass());
        }
        // Creating type 5 leaves the factory at type 0 afterwards, so a type read after
        // createFragment is not always the one that was set.
        factory.setFragmentType(5);
        factory.createFragment();
        assertEquals(0, factory.getFragmentType());
        // A type of -1 creates nothing. An unknown menu name sets that same -1, while a known name
        // sets the type whose screen it then creates.
        factory.setFragmentType(-1);
        assertNull(factory.createFragment());
        factory.selectMenuItem("MENU_ITEM_OTHER");
        assertEquals(-1, factory.getFragmentType());
        factory.selectMenuItem("MENU_ITEM_CHANGE_PASS");
        assertTrue(factory.createFragment() instanceof ChangePassFragment);
    }

    @Test
    public void menuOpensEachScreenAndBackReturnsToTheTabs() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        View pager = activity.findViewById(R.id.pager_issues);
        // Opening any menu screen hides the issues pager. After back, the main looper is idled so
        // queued work runs before the pager is checked again.
        assertTrue(openScreen(activity, R.id.menu_how_to_navigate) instanceof HowToNavigateFragment);
        assertEquals(View.GONE, pager.getVisibility());
        activity.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, pager.getVisibility());

        assertTrue(openScreen(activity, R.id.menu_account) instanceof PreSignInFragment);
        assertTrue(openScreen(activity, R.id.menu_change_password) instanceof ChangePassFragment);
        assertTrue(openScreen(activity, R.id.menu_payment_info) instanceof PaymentInfoFragment);
        // Once a user is stored, the same account item leads to account info instead of
        // pre-sign-in, and that screen shows the stored address.
        new UserSessionStore(activity).saveUser(new UserInfo("reader@example.com"));
        Fragment info = openScreen(activity, R.id.menu_account);
        assertTrue(info instanceof AccountInfoFragment);
        assertEquals("reader@example.com", ((TextView) info.getView().findViewById(R.id.tv_account_detail)).getText().toString());
    }

    @Test
    public void preSignInCardsOpenTheirDialogs() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        PreSignInFragment screen = (PreSignInFragment) openScreen(activity, R.id.menu_account);
        // Phone at mdpi: 16 px icon padding, 12 px content padding, two cards of (320 - 24 - 10) / 2
        assertEquals(16, screen.rlIconSubsriber.getPaddingLeft());
        assertEquals(12, screen.rlContentNewAccount.getPaddingRight());
        // Both cards get the same 143 px, so together with the 24 and 10 px they fill the 320 px
        // width. The print card is placed to the right of the play card.
        assertEquals(143, screen.cardPlaySubsriber.getLayoutParams().width);
        assertEquals(143, screen.cardPrintSubsriber.getLayoutParams().width);
        assertEquals(R.id.card_view_play_subsriber,
                ((RelativeLayout.LayoutParams) screen.cardPrintSubsriber.getLayoutParams()).getRules()[RelativeLayout.RIGHT_OF]);

        // The subscribe button shows an alert whose message view, android.R.id.message, holds the
        // unpaid text. The print card instead opens the sign-in dialog fragment under the tag
        // "tag".
        screen.btnSubscribe.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.google_play_unpaid), message.getText().toString());

        screen.cardPrintSubsriber.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tag") instanceof SignInDialogFragment);
    }

    @Test
    @Config(qualifiers = "xxxhdpi")
    public void xxxhdpiPhoneTakesItsOwnPaddings() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        PreSignInFragment screen = (PreSignInFragment) openScreen(activity, R.id.menu_account);
        assertEquals(80, screen.rlIconNewAccount.getPaddingLeft());
        assertEquals(64, screen.rlContentSubsriber.getPaddingLeft());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletKeepsTheCardsAsLaidOut() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        PreSignInFragment screen = (PreSignInFragment) openScreen(activity, R.id.menu_account);
        // On a tablet the icon padding stays at 16 px, and both cards keep wrap-content widths
        // instead of being split across the screen width.
        assertEquals(16, screen.rlIconSubsriber.getPaddingLeft());
        assertEquals(RelativeLayout.LayoutParams.WRAP_CONTENT, screen.cardPlaySubsriber.getLayoutParams().width);
        assertEquals(RelativeLayout.LayoutParams.WRAP_CONTENT, screen.cardPrintSubsriber.getLayoutParams().width);
    }

    @Test
    public void accountNumberRelabelsThePreSignInScreen() {
        // accountNumber is a static field set before the activity is built. The description places
        // the number inside its sentence, and the title and button switch to the account-number
        // strings.
        ServiceConfig.accountNumber = "A-77";
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        PreSignInFragment screen = (PreSignInFragment) openScreen(activity, R.id.menu_account);
        assertEquals(activity.getString(R.string.pre_login_account_number_title), screen.tvTitle.getText().toString());
        assertEquals("Your access comes with account A-77.", screen.tvDescription.getText().toString());
        assertEquals(activity.getString(R.string.account_number_login_button), screen.btnPrintSubscribe.getText().toString());
    }
}
