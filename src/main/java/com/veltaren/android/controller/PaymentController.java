/*
 * Consumes Play purchases through the PlayBilling helper, under the application's package name.
 */
package com.veltaren.android.controller;

import com.android.vending.billing.PlayBilling;
import com.veltaren.android.UdemyApplication;

import org.json.JSONObject;

public class PaymentController {

    private final UdemyApplication application;

    public PaymentController(UdemyApplication application) {
        this.application = application;
    }

    /**
     * Consumes the purchase that the receipt (the store's purchase data) names; throws when the
     * store refuses.
     */
    public void consume(String receipt, String signature) throws Exception {
        // getString throws a JSONException when the receipt is not JSON or lacks purchaseToken,
        // and nothing is consumed in that case.
        String purchaseToken = new JSONObject(receipt).getString("purchaseToken");
        int response = PlayBilling.consumePurchase(3, application.getPackageName(), purchaseToken);
        // Any code other than OK becomes an exception that carries that code.
        if (response != PlayBilling.BILLING_RESPONSE_RESULT_OK) {
            throw new IllegalStateException("Consuming the purchase failed: " + response);
        }
    }
}
