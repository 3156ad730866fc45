// Stand-in for Google Play Billing. There is no store here: the client connects at once, knows the
// app's three subscriptions with their prices, and answers unpaid. Queries return what the
// account owns (nothing, unless a test puts a purchase into OWNED), and a purchase flow ends
// without a purchase, as when the buyer backs out of the store's sheet.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    /** The store's product list for this app: subscription id and price, in the account's currency (euro here). */
    static final Map<String, String> SUBSCRIPTIONS = new LinkedHashMap<>();

    static {
        SUBSCRIPTIONS.put("upgrade_pro_7", "€0.99");
        SUBSCRIPTIONS.put("upgrade_pro_month", "€2.49");
        SUBSCRIPTIONS.put("upgrade_pro_year", "€15.99");
    }

    /** What the account owns, by product type ("inapp", "subs"); empty unless a test fills it. */
    static final Map<String, List<Purchase>> OWNED = new LinkedHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        handler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResult.OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        handler.post(() -> {
            List<Purchase> owned = OWNED.get(skuType);
            listener.onQueryPurchasesResponse(new BillingResult(BillingResult.OK),
                    owned == null ? new ArrayList<>() : new ArrayList<>(owned));
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        handler.post(() -> {
            List<SkuDetails> details = new ArrayList<>();
            if ("subs".equals(params.type)) {
                for (String sku : params.skus) {
                    if (SUBSCRIPTIONS.containsKey(sku)) details.add(new SkuDetails(sku, SUBSCRIPTIONS.get(sku)));
                }
            }
            listener.onSkuDetailsResponse(new BillingResult(BillingResult.OK), details);
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        handler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                new BillingResult(BillingResult.USER_CANCELED), null));
        return new BillingResult(BillingResult.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        handler.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResult.OK)));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
