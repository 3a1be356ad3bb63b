// Stand-in for Google Play Billing: a subscription product with its offers and their price phases.
package com.android.billingclient.api;

import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final List<SubscriptionOfferDetails> offers;

    public ProductDetails(String productId, List<SubscriptionOfferDetails> offers) {
        this.productId = productId;
        this.offers = offers;
    }

    public String getProductId() {
        return productId;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return offers;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        public SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> list;

        public PricingPhases(List<PricingPhase> list) {
            this.list = list;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return list;
        }
    }

    public static final class PricingPhase {
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        public PricingPhase(long priceAmountMicros, String priceCurrencyCode) {
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }
}
