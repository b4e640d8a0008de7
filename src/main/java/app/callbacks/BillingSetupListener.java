/*
 * Reacts to the billing client connecting for DashboardActivity. On an OK setup it starts two
 * independent asynchronous in-app queries on the dashboard's billingClient. The purchase-history
 * query only logs what it finds, or marks the dashboard not purchased when it fails. The
 * current-purchases query hands the list to handlePurchases, or clears both the purchased and the
 * subscribed state when it fails. A setup that is not OK leaves purchase state untouched.
 */
package app.callbacks;

import android.util.Log;

import com.sollalor.ShotOnPro.activites.DashboardActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.List;

public final class BillingSetupListener implements BillingClientStateListener {
    public final DashboardActivity activity;

    public BillingSetupListener(final DashboardActivity dashboardActivity) {
        activity = dashboardActivity;
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // Only logs; nothing here tries to reconnect, so a dropped connection stays dropped unless
        // other code restarts it.
        Log.e("StartConnection", "Service Connected");
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // Any other response code skips both queries, so the dashboard keeps whatever purchase
        // state it already had.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            final DashboardActivity dashboard = activity;
            // Purchase history is checked for in-app products only, not subscriptions.
            dashboard.billingClient.queryPurchaseHistoryAsync(
                    QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                    new PurchaseHistoryResponseListener() {
                        @Override
                        public final void onPurchaseHistoryResponse(@androidx.annotation.NonNull BillingResult dataBillingResult, @androidx.annotation.Nullable List<PurchaseHistoryRecord> list) {
                            // A non-OK code or a null list counts as never having purchased, so
                            // setPurchased(false) runs.
                            if (dataBillingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                                for (final PurchaseHistoryRecord purchaseHistoryRecord : list) {
                                    // Logs the first product id of each history record alongside
                                    // its raw JSON.
                                    Log.e("Purchase Token", purchaseHistoryRecord.getProducts().get(0));
                                    Log.e("Purchase json", purchaseHistoryRecord.getOriginalJson());
                                    purchaseHistoryRecord.getPurchaseToken();
                                }
                            } else {
                                dashboard.setPurchased(false);
                                Log.e("History", "Not Subscribe");
                            }
                        }
                    });
            // Issued right after the history query without waiting for it, so the two callbacks
            // are not ordered relative to each other.
            dashboard.billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                    new PurchasesResponseListener() {
                        @Override
                        public final void onQueryPurchasesResponse(@androidx.annotation.NonNull BillingResult billingResult, @androidx.annotation.NonNull List<Purchase> list) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {

                                // Only this path passes real purchases on. handlePurchases decides
                                // from the list what the dashboard state becomes.
                                dashboard.handlePurchases(list);
                            } else {
                                // A failed query resets both the purchase flag and the
                                // subscription manager, unlike the history path, which resets only
                                // the first.
                                dashboard.setPurchased(false);
                                dashboard.subscriptionManager.setSubscribed(false);
                                Log.e("Result", "Not Subscribed");
                            }
                        }
                    });
        }

    }
}
