/*
 * Stand-in for Google Play Billing's client: no store is reached. A purchase flow is answered on
 * the main looper, unpaid (USER_CANCELED) unless a test's own call to answerPaidForTests(true) has
 * set it to answer paid; each answer is logged under the tag Billing.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;

public class BillingClient {

    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    private static boolean answerPaid;
    private final PurchasesUpdatedListener listener;

    private BillingClient(final PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static void answerPaidForTests(final boolean paid) {
        answerPaid = paid;
    }

    public static Builder newBuilder(final Context context) {
        return new Builder();
    }

    public int launchBillingFlow(final Activity activity, final BillingFlowParams params) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i("Billing", "purchase of " + params.getSku() + " answered " + (answerPaid ? "paid" : "unpaid"));
                if (answerPaid)
                    listener.onPurchasesUpdated(BillingResponse.OK,
                            Collections.singletonList(new Purchase(params.getSku())));
                else
                    listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            }
        });
        return BillingResponse.OK;
    }

    public static class Builder {

        private PurchasesUpdatedListener listener;

        public Builder setListener(final PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
