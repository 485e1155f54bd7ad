package app.pdf;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The billing state the splash and premium screens share: the connected client and the weekly
 * subscription products the store answered with.
 */
public final class PremiumBilling {
    public static final List<String> productIds = List.of("compress_pdf_remove_ads_weekly", "compress_pdf_remove_ads_weekly_trial");
    public static com.android.billingclient.api.a_2 billingClient;
    public static ArrayList productDetailsList = new ArrayList();
    public static ProductDetails weeklyProduct;
    public static ProductDetails weeklyTrialProduct;

    /** The price of one pricing phase of the product's first offer, or "" when the store gave none. */
    public static String formatPrice(int phase, ProductDetails product) {
        if (product == null || product.getSubscriptionOfferDetails() == null || product.getSubscriptionOfferDetails().isEmpty()) {
            return "";
        }
        List<ProductDetails.PricingPhase> phases = product.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
        return phase < phases.size() ? phases.get(phase).getFormattedPrice() : "";
    }
}
