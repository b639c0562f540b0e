/*
 * Stand-in for the billing service (Google Play and the card processor), which is not rebuilt
 * here. It answers unpaid and stores no card; only a test's own calls may set either.
 */
package com.garrotor.android.core.serviceAPI;

import com.garrotor.android.core.model.CustomerPurchasedBrainTreeInfo;
import com.garrotor.android.core.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class BillingService {
    private static boolean paid;
    private static final Map<String, CustomerPurchasedBrainTreeInfo> cards = new HashMap<>();
    private static final Map<String, Boolean> billingIssues = new HashMap<>();

    /**
     * For a test's own call only.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * For a test's own call only: the card stored for the account with this email.
     */
    public static void storeCard(String email, CustomerPurchasedBrainTreeInfo info, boolean billingIssue) {
        cards.put(email, info);
        billingIssues.put(email, billingIssue);
    }

    public static boolean isPaid() {
        return paid;
    }

    /**
     * The card stored for this user, or null (also without a user).
     */
    public static CustomerPurchasedBrainTreeInfo getPaymentInfo(UserInfo user) {
        return user == null ? null : cards.get(user.getEmail());
    }

    public static boolean isBillingIssueFound(UserInfo user) {
        return user != null && Boolean.TRUE.equals(billingIssues.get(user.getEmail()));
    }

    /**
     * Card entry belongs to the billing service, which this stand-in does not have.
     */
    public static String openCardEntry() {
        return "Card entry is not available here.";
    }
}
