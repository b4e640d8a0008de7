/*
 * Receives the current in-app purchases queried by BillingSetupListener and hands a successful,
 * non-null list to SplashScreenActivity.handlePurchases. Any other result resets all three holders
 * of purchase state: the "MyPref" preference, the AdSettingsHolder flag and the subscription
 * store.
 */
package com.sollalor.ShotOnPro.activites;

import app.ads.AdSettingsHolder;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

public final class PurchaseQueryCallback
        implements PurchasesResponseListener {
    public final BillingSetupListener billingListener;

    public PurchaseQueryCallback(BillingSetupListener queryPurchaseCallback) {
        this.billingListener = queryPurchaseCallback;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            this.billingListener.activity.handlePurchases(purchases);
        } else {
            this.billingListener.activity.savePurchaseState(false);
            AdSettingsHolder.isPurchased = false;
            this.billingListener.activity.subscriptionStore.setSubscribed(false);
            Log.e("Result", "Not Subscribed");
        }
    }
}
