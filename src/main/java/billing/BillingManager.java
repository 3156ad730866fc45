/*
 * Manages Google Play billing for pro upgrades through one shared instance. init builds the
 * BillingClient and connects. A successful setup queries owned purchases and the three
 * subscription SKUs asynchronously, and the callbacks fill the purchases list, the skuDetails
 * cache and pendingPurchase. The purchase methods read the current tier from pendingPurchase, pick
 * cached SkuDetails and launch the Play flow, replacing a held subscription. Purchase updates go
 * through handlePurchase, which acknowledges, verifies and reports pro status to the
 * PurchaseListener. init must run before the query, purchase and callback methods, since they use
 * the client, listener and context it stores.
 */
package billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;

import app.binding.adapters.AppLog;
import app.settings.SettingsStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;


public class BillingManager {

    private String tag = BillingManager.class.getSimpleName();

    /**
     * Order matters: getProTier returns the index in this list, so 0 is "upgrade_pro_7", 1 monthly
     * and 2 yearly, and the purchase methods compare against those numbers.
     */
    private static final List<String> proSkus = Arrays.asList(
            "upgrade_pro_7",
            "upgrade_pro_month",
            "upgrade_pro_year");


    /**
     * Shared singleton that keeps the context passed to init; launchBillingFlow casts it to
     * Activity, so that context must be an Activity.
     */
    @SuppressLint("StaticFieldLeak")
    public static BillingManager instance = new BillingManager();

    private final HashMap<String, SkuDetails> skuDetails = new HashMap<>();

    /**
     * Cumulative results of both purchase queries; it is emptied at the start of each
     * queryPurchases so a reconnect does not count purchases twice.
     */
    private final List<Purchase> purchases = new ArrayList<>();

    /**
     * The purchase treated as current: it comes from the first owned subscription or a verified
     * purchase. getProTier reads it, and launchBillingFlow uses it as the subscription to replace.
     */
    private Purchase pendingPurchase;

    private BillingClient billingClient;

    private Context context;

    private PurchaseListener listener;

    private SettingsStore prefs;

    private void queryPurchases() {

        // Reset before the two async queries, so the listener reports no purchases until a
        // callback with results arrives.
        purchases.clear();
        listener.setHasPurchases(false);

        // Both queries run concurrently, and their callbacks can return in either order, each
        // appending to the shared list.
        billingClient.queryPurchasesAsync("inapp", this::onInAppPurchases);
        billingClient.queryPurchasesAsync("subs", this::onSubscriptionPurchases);

    }

    private void querySubscriptions() {
        // Cleared first, so until onSkuDetails fills it the getters return null and the purchase
        // methods return false.
        skuDetails.clear();

        SkuDetailsParams params = SkuDetailsParams
                .newBuilder()
                .setType("subs")
                .setSkusList(proSkus)
                .build();

        billingClient.querySkuDetailsAsync(params, this::onSkuDetails);
    }

    /**
     * Purchase Acknowledge callback
     *
     * @param billingResult result of the acknowledgement
     *
     */
    private static void onAcknowledged(BillingResult billingResult) {
        AppLog.logInfo("Purchase Acknowledged");
    }


    /**
     * Receives results of flows started by launchBillingFlow; other response codes, and code 0
     * with a null list, are ignored.
     */
    private void onPurchasesUpdated(BillingResult billingResult, List purchases) {

        int responseCode = billingResult.getResponseCode();
        //Purchase is successful
        if (responseCode == 0 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                handlePurchase(purchase);
            }
        }

        //If the purchase was cancelled by user
        else if (responseCode == 1) {
            AppLog.logInfo("user cancelled");

        }

        //If billing service was disconnected
        else if (responseCode == -1) {
            AppLog.logInfo("service disconnected");
            // Reconnecting reruns setup, which on success queries purchases and SKUs again.
            startConnection();
        }
    }

    private void onInAppPurchases(BillingResult billingResult, List purchases){
        this.purchases.addAll(purchases);
        listener.setHasPurchases(this.purchases.size() > 0);
        // Uses the parameter, not the field, so the flag reflects only the in-app result.
        prefs.setFromInApp(!purchases.isEmpty());
    }

    private void onSubscriptionPurchases(BillingResult billingResult, List purchases){
        this.purchases.addAll(purchases);
        listener.setHasPurchases(this.purchases.size() > 0);
        // The first owned subscription becomes pendingPurchase without passing through
        // handlePurchase, so getProTier reflects it right after startup.
        if (purchases.size() > 0)
            this.pendingPurchase = (Purchase) purchases.get(0);

    }

    private void onSkuDetails(BillingResult billingResult, List skuDetailsList){
        int responseCode = billingResult.getResponseCode();
        if (responseCode == 0 && skuDetailsList != null) {

            for (SkuDetails details : (List<SkuDetails>) skuDetailsList) {
                // Keyed by details.getSku(). The purchase methods look entries up by the proSkus
                // strings.
                skuDetails.put(details.getSku(), details);
            }

        }
    }

    /**
     * @param skuDetails  the product to buy
     * @param upgradeFlow selects proration mode 5 instead of 4 when replacing the current purchase
     */
    private void launchBillingFlow(SkuDetails skuDetails, boolean upgradeFlow) {

        // When the client is not connected, no flow starts and only the failure is logged; the
        // purchase methods still return true.
        if (billingClient.isReady()) {

            AnalyticsTracker.logUpgradeStart(skuDetails.getSku());

            BillingFlowParams flowParams;
            // With no current purchase, upgradeFlow has no effect; otherwise the new SKU replaces
            // the subscription named by pendingPurchase's token.
            if (pendingPurchase == null) {
                flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();
            } else {
                flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                .setOldSkuPurchaseToken(pendingPurchase.getPurchaseToken())
                                .setReplaceSkusProrationMode(upgradeFlow ? 5 : 4)
                                .build())
                        .build();
            }

            billingClient.launchBillingFlow((Activity) context, flowParams);
        }
        else {
            AnalyticsTracker.logUpgradeFailed("not_ready");
        }
    }

    /**
     * Acknowledges a purchase and verifies its signature.
     *
     * @param purchase Purchase
     */
    public void handlePurchase(Purchase purchase) {

        //If item is purchased
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            //Acknowledge the purchase
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            // Acknowledgement is requested for each PURCHASED purchase before the signature check
            // below; its result only reaches onAcknowledged, which logs.
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, BillingManager::onAcknowledged);

            boolean valid = BaseLayoutBinding.verifyPurchase("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqkf/a6bnRwKxZgDVaB7XtnnlJyLs8XfcH7nZcEUyEF/lZiZY40uLEZ8LlB769RuQ2PcF1Lyd8OTwInQcSG6UbQHRJa7TSCecNRG96ARtcodyYik7DumlQUucntk57CX8ImZHUY4L5HSqUUyawcx/aKrENRYhyEPNAPgSaDIwgwIp8KaRJTujmDfrf0SK2+KUTnPns+3CyXaxNxJIsw2uHaxdDXH60n0CdXHU0AxKn8En6IoLZw+Vpg23yFVA4sHkoP9MRqDWcKlGzLJZIton6MyeSWAUzVLtEnUA484S2xpzAMDXmgQaXrchVZtgTLLhLfv4z4yKJqq3/Doa58FkfwIDAQAB",
                    purchase.getOriginalJson(), purchase.getSignature());

            // Pro status follows the verification result directly, and a non-PURCHASED state, such
            // as pending, clears it.
            listener.setPro(valid);

            //If the signature is valid
            if (valid) {

                AnalyticsTracker.logUpgradeSuccess();

                // A verified purchase becomes the current one, so later tier checks and
                // replacement flows use it.
                pendingPurchase = purchase;
            }
            else {
                AnalyticsTracker.logUpgradeFailed("not_verify");
            }

        } else
            listener.setPro(false);
    }

    /**
     * Only a ready client is ended and set to null; after that, init must run again before any
     * method that uses the client.
     */
    public void endConnection() {
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }

    }

    /**
     * Example: a pendingPurchase whose first SKU is "upgrade_pro_year" gives 2, while no
     * pendingPurchase, an empty SKU list or a SKU outside proSkus gives -1.
     */
    public int getProTier() {
        String skuType = null;

        if (pendingPurchase != null) {
            List<String> skus = pendingPurchase.getSkus();
            if (skus.size() > 0)
                skuType = skus.get(0);
            return proSkus.indexOf(skuType);
        }
        return -1;
    }

    public void init(Context context, PurchaseListener listener, SettingsStore prefs) {
        this.context = context;
        this.listener = listener;
        this.prefs = prefs;

        billingClient = BillingClient
                .newBuilder(context)
                .enablePendingPurchases()
                .setListener(createPurchasesListener())
                .build();

        // A newly built client is not ready, so the connection starts here, and the setup callback
        // then triggers the queries.
        if (!billingClient.isReady()) {
            AppLog.logInfo("BillingClient: Start connection...");
            //Start the connection after initializing the billing client
            startConnection();
        }
    }

    /**
     * Returns false when the tier is already 1 or the monthly details are not cached; tiers -1 and
     * 0 launch with upgradeFlow true, tier 2 with false.
     */
    public boolean purchaseMonthly() {
        int level = getProTier();
        if (level==1)
            return false;
        boolean upgrade = level < 1;

        if( skuDetails.containsKey("upgrade_pro_month") )
        {
            SkuDetails details = skuDetails.get("upgrade_pro_month");

            launchBillingFlow(details, upgrade);

            return true;
        }
        return false;

    }

    public boolean purchaseWeekly() {
        int level = getProTier();
        // Only tier 0 is refused; every other tier, including -1, launches with upgradeFlow true.
        boolean upgrade = level != 0;
        if (upgrade) {
            if( skuDetails.containsKey("upgrade_pro_7") )
            {
                SkuDetails details = skuDetails.get("upgrade_pro_7");

                launchBillingFlow(details, true);

                return true;
            }
        }
        return false;
    }

    public boolean purchaseYearly() {
        int level = getProTier();
        // Tier 2 is refused, and any other tier launches with upgradeFlow false.
        if( level==2)
            return false;

        if( skuDetails.containsKey("upgrade_pro_year") )
        {
            SkuDetails details = skuDetails.get("upgrade_pro_year");

            launchBillingFlow(details, false);

            return true;
        }
        return false;

    }

    private void startConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                AppLog.logInfo("onBillingSetupFinished: " + billingResult.getResponseCode());

                // Queries run only after setup code 0; other codes and a disconnect are just
                // logged, with no reconnect here.
                if (responseCode == 0) {
                    queryPurchases();
                    querySubscriptions();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                AppLog.logInfo("onBillingServiceDisconnected: ");

            }
        });
    }

    /**
     * Passed to the builder in init so each purchase update reaches onPurchasesUpdated.
     */
    private PurchasesUpdatedListener createPurchasesListener() {
        return this::onPurchasesUpdated;
    }

    /**
     * These getters return null until onSkuDetails has stored the matching SKU.
     */
    public SkuDetails getMonthlySku() {
        return skuDetails.get("upgrade_pro_month");
    }

    public SkuDetails getWeeklySku() {
        return skuDetails.get("upgrade_pro_7");
    }

    public SkuDetails getYearlySku() {
        return skuDetails.get("upgrade_pro_year");
    }

    public interface PurchaseListener {
        void setPro(boolean b);

        void setHasPurchases(boolean b);
    }

}
