/*
 * Stand-in for Google Play's in-app billing service (a store that can't be had here). It starts
 * with no purchases (unpaid); only a test's own call to addPurchase adds one. Consuming a purchase
 * it does not hold fails with BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED.
 */
package com.android.vending.billing;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PlayBilling {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    private static final Set<String> purchases = Collections.synchronizedSet(new HashSet<String>());

    public static void addPurchase(String purchaseToken) {
        purchases.add(purchaseToken);
    }

    public static boolean owns(String purchaseToken) {
        return purchases.contains(purchaseToken);
    }

    /**
     * Ignores apiVersion and packageName, which Play's billing service checks.
     */
    public static int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return purchases.remove(purchaseToken) ? BILLING_RESPONSE_RESULT_OK : BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
    }
}
