// Stand-in for Google Play Billing: ProductDetails. b is its JSON, c the product id, d the type,
// f its details token, g its serialized doc id and h its subscription offers.
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONObject;

public class ProductDetails {
    public JSONObject b;
    public String c;
    public String d;
    public String f = "";
    public String g;
    public List<SubscriptionOfferDetails> h;
    public OneTimePurchaseOfferDetails oneTimeOffer;

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimeOffer;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return h;
    }

    public static final class OneTimePurchaseOfferDetails {
        public String b;
    }

    /** a is the offer token */
    public static final class SubscriptionOfferDetails {
        public String a;
        public PricingPhases pricingPhases;

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        public List<PricingPhase> pricingPhaseList;

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        public String billingPeriod;
        public String formattedPrice;

        public String getBillingPeriod() {
            return billingPeriod;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
