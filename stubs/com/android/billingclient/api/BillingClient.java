// Stand-in for Play Billing's BillingClient: connects OK and owns nothing but what a test adds.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** The purchases the store owns: only addTestPurchase / sendTestPurchasesUpdated add any. */
    private static final List<Purchase> owned = new ArrayList<>();
    /** Listener of the last built client, for sendTestPurchasesUpdated. */
    private static PurchasesUpdatedListener lastListener;

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Unlike Play Billing, which throws without a listener or enablePendingPurchases, this
         * builds either way.
         */
        public BillingClient build() {
            lastListener = listener;
            return new BillingClient();
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        main.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    /** OK when connected, else SERVICE_DISCONNECTED. */
    private BillingResult state() {
        return ready ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        // The product type is ignored: every owned purchase comes back, where Play Billing returns
        // only those of the queried type.
        main.post(() -> listener.onQueryPurchasesResponse(state(), ready ? new ArrayList<>(owned) : new ArrayList<>()));
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
        main.post(() -> {
            List<PurchaseHistoryRecord> records = null;
            if (ready) {
                records = new ArrayList<>();
                for (Purchase p : owned) {
                    records.add(new PurchaseHistoryRecord(p));
                }
            }
            listener.onPurchaseHistoryResponse(state(), records);
        });
    }

    /** Marks the owned purchase with this token acknowledged; ITEM_NOT_OWNED if there is none. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        main.post(() -> {
            BillingResult result = state();
            if (ready) {
                result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
                for (Purchase p : owned) {
                    if (p.getPurchaseToken().equals(params.getPurchaseToken())) {
                        p.acknowledged = true;
                        result = new BillingResult(BillingResponseCode.OK, "");
                    }
                }
            }
            listener.onAcknowledgePurchaseResponse(result);
        });
    }

    /** Test hook: the store owns this purchase from now on. */
    public static void addTestPurchase(Purchase purchase) {
        owned.add(purchase);
    }

    /** Test hook: forget every owned purchase. */
    public static void clearTestPurchases() {
        owned.clear();
    }

    /**
     * Test hook: posts onPurchasesUpdated(responseCode, purchases) to the listener of the last
     * built client; with OK the purchases become owned, as after a real purchase flow.
     */
    public static void sendTestPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == BillingResponseCode.OK && purchases != null) {
            owned.addAll(purchases);
        }
        PurchasesUpdatedListener listener = lastListener;
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(
                new BillingResult(responseCode, responseCode == BillingResponseCode.OK ? "" : "Response code " + responseCode), purchases));
    }
}
