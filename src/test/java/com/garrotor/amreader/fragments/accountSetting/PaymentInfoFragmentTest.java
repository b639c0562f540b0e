/*
 * Checks the payment-info screen against the card that BillingService holds for the signed-in
 * user. With no card, only the add section shows. With a card, the update section shows the holder
 * name and a card line, and the flag stored with the card decides whether the description text
 * shows. Add and update taps both produce a toast whose expected text the test takes from
 * BillingService.openCardEntry(). Back from the screen leaves the account factory at type -1.
 */
package com.garrotor.amreader.fragments.accountSetting;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garrotor.amreader.AppTest;
import com.garrotor.amreader.HomeActivity;
import com.garrotor.android.core.model.CustomerPurchasedBrainTreeInfo;
import com.garrotor.android.core.model.Payment_method;
import com.garrotor.android.core.model.UserInfo;
import com.garrotor.android.core.serviceAPI.BillingService;
import com.garrotor.android.core.session.UserSessionStore;
import com.garrotor.app5384.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PaymentInfoFragmentTest extends AppTest {

    /**
     * These helpers read a child view's visibility or text by id from the fragment's root view.
     */
    private static int visibility(View screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutACardTheAddSectionShows() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        View screen = openScreen(activity, R.id.menu_payment_info).getView();
        assertEquals(View.VISIBLE, visibility(screen, R.id.ln_add_info));
        assertEquals(View.GONE, visibility(screen, R.id.ln_update_info));
        assertEquals(View.GONE, visibility(screen, R.id.view_group_progressbar));

        screen.findViewById(R.id.btn_add_card_detail).performClick();
        // The expected toast text is whatever openCardEntry returns, so the test compares against
        // the same call rather than a fixed string.
        assertEquals(BillingService.openCardEntry(), ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // After back from the payment screen, the account factory's type reads -1, the value that
        // creates no fragment.
        assertEquals(-1, AccountFragmentFactory.getInstance(activity, null).getFragmentType());
    }

    @Test
    public void aStoredCardShowsInTheUpdateSection() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        new UserSessionStore(activity).saveUser(new UserInfo("payer@example.com"));
        // The card is stored under the saved user's address, with the last argument set to true;
        // the screen then shows it in the update section.
        BillingService.storeCard("payer@example.com",
                new CustomerPurchasedBrainTreeInfo("Ann Reader", new Payment_method("VISA", "**** 1111")), true);
        View screen = openScreen(activity, R.id.menu_payment_info).getView();
        assertEquals(View.GONE, visibility(screen, R.id.ln_add_info));
        assertEquals(View.VISIBLE, visibility(screen, R.id.ln_update_info));
        assertEquals("Ann Reader", text(screen, R.id.edit_payment_card_restore_name));
        // The card brand and the masked number are joined with two spaces.
        assertEquals("VISA  **** 1111", text(screen, R.id.edit_payment_card_details_number));
        assertEquals(View.VISIBLE, visibility(screen, R.id.tv_payment_info_desc));
        screen.findViewById(R.id.img_update_info).performClick();
        assertEquals(BillingService.openCardEntry(), ShadowToast.getTextOfLatestToast());

        // The card is stored again with the flag false, and the screen is opened anew, so the
        // check runs on a freshly built view.
        BillingService.storeCard("payer@example.com",
                new CustomerPurchasedBrainTreeInfo("Ann Reader", new Payment_method("VISA", "**** 1111")), false);
        screen = openScreen(activity, R.id.menu_payment_info).getView();
        assertEquals(View.GONE, visibility(screen, R.id.tv_payment_info_desc));
    }
}
