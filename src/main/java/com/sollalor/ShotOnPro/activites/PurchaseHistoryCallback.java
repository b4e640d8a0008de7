/*
 * Scans the in-app purchase history returned to BillingSetupListener and sets the global
 * AdSettingsHolder.isPurchased flag when a "remove_ads" record carries a signature that
 * SignatureVerifier accepts. A failed or null response instead clears both the stored "Purchase"
 * preference and the flag. On success this class only ever sets the flag to true, so records for
 * other products leave it untouched.
 */
package com.sollalor.ShotOnPro.activites;

import security.SignatureVerifier;
import app.ads.AdSettingsHolder;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import java.io.IOException;
import java.util.List;

public final class PurchaseHistoryCallback
        implements PurchaseHistoryResponseListener {
    public final BillingSetupListener billingListener;

    public PurchaseHistoryCallback(BillingSetupListener queryHistoryCallback) {
        this.billingListener = queryHistoryCallback;
    }

    @Override
    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecords) {
        if (billingResult.getResponseCode() == 0 && purchaseHistoryRecords != null) {

            for (PurchaseHistoryRecord purchaseHistoryRecord : purchaseHistoryRecords) {
                Log.e("Purchase Token", purchaseHistoryRecord.getProducts().get(0));
                Log.e("Purchase json", purchaseHistoryRecord.getOriginalJson());

                purchaseHistoryRecord.getPurchaseToken();

                if (isVerifiedRemoveAdsRecord(purchaseHistoryRecord)) {
                    AdSettingsHolder.isPurchased = true;
                }

            }
        } else {
            this.billingListener.activity.savePurchaseState(false);
            AdSettingsHolder.isPurchased = false;
            Log.e("History", "Not Subscribe");
        }
    }

    /**
     * Returns false for a record with no products, or whose first product id is not "remove_ads";
     * only the first id is checked. A signature check that throws IOException is logged and
     * counted as unverified rather than rethrown.
     */
    private static boolean isVerifiedRemoveAdsRecord(PurchaseHistoryRecord record) {
        List<String> products = record.getProducts();
        if (products == null || products.isEmpty() || !"remove_ads".equals(products.get(0))) {
            return false;
        }
        try {
            return SignatureVerifier.verify(record.getOriginalJson(), record.getSignature());
        } catch (IOException iOException) {
            Log.e("VerifyValidSignature", String.valueOf(iOException.getMessage()));
            return false;
        }
    }
}
