package com.android.billingclient.api;

import org.json.JSONException;

import java.util.ArrayList;

/** Test-only: gives the billing stand-in's account a purchase, or takes all away. */
public final class TestPurchases {
    private TestPurchases() {
    }

    public static void ownSubscription(String sku) throws JSONException {
        ArrayList<Purchase> owned = new ArrayList<>();
        owned.add(new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":0,\"purchaseToken\":\"test\"}", ""));
        BillingClient.OWNED.put("subs", owned);
    }

    public static void clear() {
        BillingClient.OWNED.clear();
    }
}
