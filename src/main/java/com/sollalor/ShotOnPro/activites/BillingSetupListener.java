/*
 * Handles the end of the Play Billing connection that SplashScreenActivity starts: on success it
 * sends two independent in-app queries, purchase history and current purchases, passing itself so
 * each callback can reach the activity's billing client and state.
 */
package com.sollalor.ShotOnPro.activites;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;

public final class BillingSetupListener
        implements BillingClientStateListener {
    public final SplashScreenActivity activity;

    public BillingSetupListener(SplashScreenActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
    // Code 0 is BillingResponseCode.OK; on any other result neither query runs and the stored
    // purchase state is left as it was.
    if (billingResult.getResponseCode() == 0) {
      activity.billingClient.queryPurchaseHistoryAsync(
              QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
              new PurchaseHistoryCallback(this));
      activity.billingClient.queryPurchasesAsync(
              QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchaseQueryCallback(this));


    }
  }

    @Override
    public void onBillingServiceDisconnected() {
        Log.e("StartConnection", "Service Connected");
    }
}
