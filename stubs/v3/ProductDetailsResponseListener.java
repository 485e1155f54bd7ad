// Stand-in for Google Play Billing: ProductDetailsResponseListener.
package v3;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(com.android.billingclient.api.BillingResult result,
            List<com.android.billingclient.api.ProductDetails> products);
}
