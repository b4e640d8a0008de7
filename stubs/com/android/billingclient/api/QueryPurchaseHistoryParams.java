// Stand-in for Play Billing's QueryPurchaseHistoryParams: the product type to query (builder and params in one).
package com.android.billingclient.api;

public class QueryPurchaseHistoryParams {
    private String productType;

    public static QueryPurchaseHistoryParams newBuilder() {
        return new QueryPurchaseHistoryParams();
    }

    public QueryPurchaseHistoryParams setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    public QueryPurchaseHistoryParams build() {
        return this;
    }
}
