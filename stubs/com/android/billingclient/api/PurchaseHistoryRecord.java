// Stand-in for Play Billing's PurchaseHistoryRecord: a past purchase's JSON and signature.
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.List;

/**
 * Built from a Purchase, not, as in Play Billing, from JSON and signature.
 */
public class PurchaseHistoryRecord {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    PurchaseHistoryRecord(Purchase purchase) {
        this.originalJson = purchase.getOriginalJson();
        this.signature = purchase.getSignature();
        this.json = purchase.json;
    }

    public List<String> getProducts() {
        return Purchase.products(json);
    }

    public String getPurchaseToken() {
        return json.optString("token", json.optString("purchaseToken"));
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
