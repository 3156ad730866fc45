// Stand-in for Google Play Billing: what a purchase flow buys, and what it replaces.
package com.android.billingclient.api;

/**
 * The stub's launchBillingFlow never reads these fields and always reports a cancelled flow, where
 * the library opens the store's purchase sheet for this product.
 */
public class BillingFlowParams {
    final SkuDetails skuDetails;
    final SubscriptionUpdateParams updateParams;

    private BillingFlowParams(SkuDetails skuDetails, SubscriptionUpdateParams updateParams) {
        this.skuDetails = skuDetails;
        this.updateParams = updateParams;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private SkuDetails skuDetails;
        private SubscriptionUpdateParams updateParams;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public Builder setSubscriptionUpdateParams(SubscriptionUpdateParams updateParams) {
            this.updateParams = updateParams;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(skuDetails, updateParams);
        }
    }

    public static class SubscriptionUpdateParams {
        final String oldPurchaseToken;
        final int prorationMode;

        private SubscriptionUpdateParams(String oldPurchaseToken, int prorationMode) {
            this.oldPurchaseToken = oldPurchaseToken;
            this.prorationMode = prorationMode;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private String oldPurchaseToken;
            private int prorationMode;

            public Builder setOldSkuPurchaseToken(String token) {
                this.oldPurchaseToken = token;
                return this;
            }

            public Builder setReplaceSkusProrationMode(int mode) {
                this.prorationMode = mode;
                return this;
            }

            public SubscriptionUpdateParams build() {
                return new SubscriptionUpdateParams(oldPurchaseToken, prorationMode);
            }
        }
    }
}
