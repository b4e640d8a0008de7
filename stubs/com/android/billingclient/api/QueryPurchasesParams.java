// Stand-in for Play Billing's QueryPurchasesParams: the product type to query (builder and params in one).
package com.android.billingclient.api;

public class QueryPurchasesParams {
    private String productType;

    public static QueryPurchasesParams newBuilder() {
        return new QueryPurchasesParams();
    }

    public QueryPurchasesParams setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    public QueryPurchasesParams build() {
        return this;
    }
}
