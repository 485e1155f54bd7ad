/*
 * Dispatches clicks for four screens by the action number given at construction, casting target to
 * the object that branch needs. Action 0 sends a non-premium user from the home drawer to the
 * premium screen, action 2 sets the language to "ar", and the default branch opens the first
 * converted image in an outside viewer. Action 1 is the purchase button. It builds one
 * BillingFlowParams entry from the premium screen's productDetails and checks it. It then drives
 * PremiumBilling.billingClient through a chain of capability checks and a buy request that waits
 * up to five seconds, and ends by either starting ProxyBillingActivity with the returned
 * PendingIntent or logging a failure to billingClient.f and posting the result to billingClient.c.
 * The listener keeps no state beyond its two final fields.
 */
package app.listeners;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPremium;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.LangaugeActivity;
import com.google.android.gms.internal.play_billing.e3_2;
import com.google.android.gms.internal.play_billing.f4_2;

import app.ui.binding.HomeLayoutBinding;
import app.exceltopdf.PdfToImageFragment;
import app.pdf.AnalyticsUtilsKt;
import app.pdf.PremiumBilling;
import app.util.SnackbarHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class MultiActionClickListener2 implements View.OnClickListener {
    /**
     * Chooses the onClick branch: 0 for home, 1 for purchase, 2 for the language, anything else
     * for the image viewer.
     */
    public final int action;
    /**
     * Cast in each branch to the type that branch expects; a target of another type throws
     * ClassCastException at the cast.
     */
    public final Object target;

    public MultiActionClickListener2(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        Object obj = this.target;
        switch (action) {
            case 0: {
                ActivityHome activityHome = (ActivityHome) obj;
                // Set on every tap, before the premium check, so it changes even when no screen
                // opens.
                ActivityHome.interstitialShown = true;
                // homeVisible is cleared before the start, so a second tap arriving before it is
                // set true again finds it false and opens no second premium screen.
                if (!activityHome.getSharedPerf().isPremium() && ActivityHome.homeVisible) {
                    ActivityHome.homeVisible = false;
                    HomeLayoutBinding homeLayoutBinding = activityHome.binding;
                    homeLayoutBinding.drawerLayout.closeDrawers();
                    // Assigned before startActivity, so the static field already holds "home" when
                    // the new activity is created.
                    ActivityPremium.source = "home";
                    activityHome.startActivity(new Intent(activityHome.getApplicationContext(), (Class<?>) ActivityPremium.class));
                }
                break;
            }
            case 1: {
                ActivityPremium activityPremium = (ActivityPremium) obj;
                // btnSub_click is logged on every tap; either the success event or the two fail
                // events follow, depending on whether productDetails is set.
                AnalyticsUtilsKt.logEvent(activityPremium, "btnSub_click");
                if (activityPremium.productDetails != null) {
                    AnalyticsUtilsKt.logEvent(activityPremium, "btnSub_click_success");
                    ProductDetails productDetails = activityPremium.productDetails;
                    // Parameters for the selected product, using its first subscription offer
                    BillingFlowParams.ProductDetailsParams[] paramsArray = new BillingFlowParams.ProductDetailsParams[1];
                    BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = new BillingFlowParams.ProductDetailsParams.Builder();
                    paramsBuilder.a = productDetails;
                    // Any one-time offer token stored here is replaced by the assignment below, so
                    // the flow always carries the first subscription offer's token. If h is empty,
                    // get(0) throws IndexOutOfBoundsException and no flow starts.
                    if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                        paramsBuilder.b = productDetails.getOneTimePurchaseOfferDetails().b;
                    }
                    List offerDetails = productDetails.h;
                    String offerToken = paramsBuilder.b = ((ProductDetails.SubscriptionOfferDetails) offerDetails.get(0)).a;
                    // Both checks run before any params object is made; a null token taken from
                    // the offer reaches the second one.
                    if (paramsBuilder.a == null) {
                        throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                    }
                    if (offerToken == null) {
                        throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
                    }
                    paramsArray[0] = new BillingFlowParams.ProductDetailsParams(paramsBuilder);
                    ArrayList requestedParams = new ArrayList<>(new gf.b_2(paramsArray, true));
                    ArrayList<BillingFlowParams.ProductDetailsParams> validatedParams = new ArrayList<>(requestedParams);
                    boolean hasProducts = !validatedParams.isEmpty();
                    if (!hasProducts) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    // Every later entry is compared with the first: its d must equal the first's d
                    // unless it is "play_pass_subs", while index 0 is only checked for null.
                    // Example: with d values "subs" then "inapp", the second entry throws.
                    BillingFlowParams.ProductDetailsParams firstParams = validatedParams.get(0);
                    for (int i = 0; i < validatedParams.size(); i++) {
                        BillingFlowParams.ProductDetailsParams params = validatedParams.get(i);
                        if (params == null) {
                            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                        }
                        if (i != 0) {
                            ProductDetails otherDetails = params.a;
                            if (!otherDetails.d.equals(firstParams.a.d) && !otherDetails.d.equals("play_pass_subs")) {
                                throw new IllegalArgumentException("All products should have same ProductType.");
                            }
                        }
                    }
                    // optString returns "" when the JSON has no packageName, so one missing name
                    // compares equal to another. The package-name test is skipped for any entry
                    // whose d is "play_pass_subs", and for all entries when the first entry's d is
                    // "play_pass_subs".
                    String packageName = firstParams.a.b.optString("packageName");
                    for (BillingFlowParams.ProductDetailsParams params : validatedParams) {
                        if (!firstParams.a.d.equals("play_pass_subs") && !params.a.d.equals("play_pass_subs")
                                && !packageName.equals(params.a.b.optString("packageName"))) {
                            throw new IllegalArgumentException("All products must have the same package name.");
                        }
                    }
                    BillingFlowParams flowParams = new BillingFlowParams();
                    // True when the first product's JSON carries a non-empty packageName. On its
                    // own, this later makes hasExtraParams 1.
                    flowParams.a = hasProducts && !validatedParams.get(0).a.b.optString("packageName").isEmpty();
                    flowParams.b = null;
                    flowParams.c = null;
                    int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                    boolean hasExternalTransaction = !TextUtils.isEmpty(null);
                    if (hasOldPurchase != 0 && hasExternalTransaction) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    // All update fields are left empty or zero, so prorationMode,
                    // oldSkuPurchaseToken and originalExternalTransactionId are not put into the
                    // extras further down.
                    BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = new BillingFlowParams.SubscriptionUpdateParams();
                    subscriptionUpdateParams.a = null;
                    subscriptionUpdateParams.c = 0;
                    subscriptionUpdateParams.d = 0;
                    subscriptionUpdateParams.b = null;
                    flowParams.d = subscriptionUpdateParams;
                    flowParams.f = new ArrayList<>();
                    flowParams.g = false;
                    flowParams.e = f4_2.o(validatedParams);

                    // Launch the purchase flow on the shared billing client
                    com.android.billingclient.api.a_2 billingClient = PremiumBilling.billingClient;
                    // If R() returns false, no request is built and the click ends at the shared
                    // log-and-post step with f_2.j and log code 2.
                    boolean isReady = billingClient.R();
                    // Failure results are handed to this handler as a v3.x_2 after logging; the
                    // success path starts an activity and posts nothing.
                    Handler callbackHandler = billingClient.c;
                    v3.j_2 logger;
                    BillingResult billingResult;
                    e3_2 logEntry;
                    if (!isReady) {
                        logger = billingClient.f;
                        billingResult = com.android.billingclient.api.f_2.j;
                        logEntry = com.google.android.gms.internal.measurement.y0_2.billingLogEntry(2, 2, billingResult);
                    } else {
                        ArrayList skuDetailsList = new ArrayList<>();
                        skuDetailsList.addAll(flowParams.f);
                        f4_2 productParams = flowParams.e;
                        Iterator skuIterator = skuDetailsList.iterator();
                        // Only the first element of each list is kept; the id c and the d of
                        // firstProductParams feed the checks and the request below.
                        SkuDetails firstSkuDetails = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                        Iterator paramsIterator = productParams.iterator();
                        BillingFlowParams.ProductDetailsParams firstProductParams = (BillingFlowParams.ProductDetailsParams) (paramsIterator.hasNext()
                                ? paramsIterator.next() : null);
                        if (firstSkuDetails != null) {
                            throw null;
                        }
                        ProductDetails firstProduct = firstProductParams.a;
                        String productId = firstProduct.c;
                        String productType = firstProduct.d;
                        // A d of "subs" needs billingClient.i; without it the result is f_2.l with
                        // log code 9.
                        if (productType.equals("subs") && !billingClient.i) {
                            com.google.android.gms.internal.play_billing.u_2.e("BillingClient",
                                    "Current client doesn't support subscriptions.");
                            logger = billingClient.f;
                            billingResult = com.android.billingclient.api.f_2.l;
                            logEntry = com.google.android.gms.internal.measurement.y0_2.billingLogEntry(9, 2, billingResult);
                        } else {
                            BillingFlowParams.SubscriptionUpdateParams updateParams;
                            int hasExtraParams;
                            // hasExtraParams is 0 only when every optional field is unset.
                            // Example: flowParams.a, set true above for a product with a
                            // packageName, gives 1, so billingClient.k must then be true or the
                            // click fails with f_2.f and code 18.
                            if (flowParams.b == null && flowParams.c == null && (updateParams = flowParams.d).b == null
                                    && updateParams.c == 0 && updateParams.d == 0 && !flowParams.a && !flowParams.g) {
                                hasExtraParams = 0;
                            } else {
                                hasExtraParams = 1;
                            }
                            int failureReason;
                            if (hasExtraParams != 0 && !billingClient.k) {
                                com.google.android.gms.internal.play_billing.u_2.e("BillingClient",
                                        "Current client doesn't support extra params for buy intent.");
                                logger = billingClient.f;
                                billingResult = com.android.billingclient.api.f_2.f;
                                failureReason = 18;
                                logEntry = com.google.android.gms.internal.measurement.y0_2.billingLogEntry(failureReason, 2, billingResult);
                            } else if (skuDetailsList.size() > 1 && !billingClient.o) {
                                com.google.android.gms.internal.play_billing.u_2.e("BillingClient",
                                        "Current client doesn't support multi-item purchases.");
                                logger = billingClient.f;
                                billingResult = com.android.billingclient.api.f_2.m;
                                failureReason = 19;
                                logEntry = com.google.android.gms.internal.measurement.y0_2.billingLogEntry(failureReason, 2, billingResult);
                            } else if (productParams.isEmpty() || billingClient.p) {
                                int launchFailureReason;
                                // A break out of launchFailed carries a failure reason and result
                                // to the log step after the block; reaching the end of the block
                                // means the timeout path set them.
                                launchFailed: {
                                    Activity launchingActivity;
                                    Callable callable;
                                    // With billingClient.k set, the request carries an extras
                                    // Bundle built from the flow params; otherwise v3.u_2 gets
                                    // only the product id and d.
                                    if (billingClient.k) {
                                        boolean enablePendingPurchases = billingClient.l;
                                        boolean enableAlternativeBilling = billingClient.s;
                                        Bundle extras = new Bundle();
                                        extras.putString("playBillingLibraryVersion", billingClient.b);
                                        BillingFlowParams.SubscriptionUpdateParams subscriptionParams = flowParams.d;
                                        // A non-zero d wins over c, and both are 0 from the params
                                        // built above, so neither is put. Example: d 0 and c 5
                                        // would put prorationMode 5.
                                        int replaceMode = subscriptionParams.d;
                                        if (replaceMode != 0) {
                                            extras.putInt("prorationMode", replaceMode);
                                        } else {
                                            int prorationMode = subscriptionParams.c;
                                            if (prorationMode != 0) {
                                                extras.putInt("prorationMode", prorationMode);
                                            }
                                        }
                                        if (!TextUtils.isEmpty(flowParams.b)) {
                                            extras.putString("accountId", flowParams.b);
                                        }
                                        if (!TextUtils.isEmpty(flowParams.c)) {
                                            extras.putString("obfuscatedProfileId", flowParams.c);
                                        }
                                        if (flowParams.g) {
                                            extras.putBoolean("isOfferPersonalizedByDeveloper", true);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            extras.putStringArrayList("skusToReplace",
                                                    new ArrayList<>(Arrays.asList(new String[]{null})));
                                        }
                                        if (!TextUtils.isEmpty(flowParams.d.a)) {
                                            extras.putString("oldSkuPurchaseToken", flowParams.d.a);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            extras.putString("oldSkuPurchaseId", null);
                                        }
                                        if (!TextUtils.isEmpty(flowParams.d.b)) {
                                            extras.putString("originalExternalTransactionId", flowParams.d.b);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            extras.putString("paymentsPurchaseParams", null);
                                        }
                                        // The two flags are read from the client before the bundle
                                        // is built and only ever add true values; a false flag
                                        // leaves the key absent.
                                        if (enablePendingPurchases) {
                                            extras.putBoolean("enablePendingPurchases", true);
                                        }
                                        if (enableAlternativeBilling) {
                                            extras.putBoolean("enableAlternativeBilling", true);
                                        }
                                        if (!skuDetailsList.isEmpty()) {
                                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                            new ArrayList<>();
                                            new ArrayList<>();
                                            new ArrayList<>();
                                            new ArrayList<>();
                                            Iterator skuTokenIterator = skuDetailsList.iterator();
                                            if (skuTokenIterator.hasNext()) {
                                                ((SkuDetails) skuTokenIterator.next()).getClass();
                                                throw null;
                                            }
                                            if (!skuDetailsTokens.isEmpty()) {
                                                extras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                            }
                                            if (skuDetailsList.size() > 1) {
                                                ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                                ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                                if (1 < skuDetailsList.size()) {
                                                    ((SkuDetails) skuDetailsList.get(1)).getClass();
                                                    throw null;
                                                }
                                                extras.putStringArrayList("additionalSkus", additionalSkus);
                                                extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                            }
                                            launchingActivity = activityPremium;
                                        } else {
                                            // Builds the lists from productParams in order.
                                            // Example with one product: offerIdTokens gets its one
                                            // token, detailsTokens and serializedDocIds get
                                            // entries only when non-empty, and additionalSkus
                                            // stays empty, so of these keys only
                                            // SKU_OFFER_ID_TOKEN_LIST is put.
                                            ArrayList<String> additionalSkus = new ArrayList<>(productParams.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(productParams.size() - 1);
                                            ArrayList<String> detailsTokens = new ArrayList<>();
                                            ArrayList<String> offerIdTokens = new ArrayList<>();
                                            ArrayList<String> serializedDocIds = new ArrayList<>();
                                            launchingActivity = activityPremium;
                                            for (int index = 0; index < productParams.size(); index++) {
                                                BillingFlowParams.ProductDetailsParams params = (BillingFlowParams.ProductDetailsParams) productParams.get(index);
                                                ProductDetails details = params.a;
                                                if (!details.f.isEmpty()) {
                                                    detailsTokens.add(details.f);
                                                }
                                                // params.b is added even when null, keeping one
                                                // offer token per product at the same index as in
                                                // productParams.
                                                offerIdTokens.add(params.b);
                                                String serializedDocId = details.g;
                                                if (!TextUtils.isEmpty(serializedDocId)) {
                                                    serializedDocIds.add(serializedDocId);
                                                }
                                                // Index 0 is the main product, whose id is sent as
                                                // productId; only the products after it go into
                                                // additionalSkus and additionalSkuTypes.
                                                if (index > 0) {
                                                    additionalSkus.add(((BillingFlowParams.ProductDetailsParams) productParams.get(index)).a.c);
                                                    additionalSkuTypes.add(((BillingFlowParams.ProductDetailsParams) productParams.get(index)).a.d);
                                                }
                                            }
                                            extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                            if (!detailsTokens.isEmpty()) {
                                                extras.putStringArrayList("skuDetailsTokens", detailsTokens);
                                            }
                                            if (!serializedDocIds.isEmpty()) {
                                                extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                            }
                                            if (!additionalSkus.isEmpty()) {
                                                extras.putStringArrayList("additionalSkus", additionalSkus);
                                                extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                            }
                                        }
                                        // SKU_OFFER_ID_TOKEN_LIST is always put on the product
                                        // path, which then needs billingClient.m; without it the
                                        // click fails with f_2.n and code 21.
                                        if (extras.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.m) {
                                            logger = billingClient.f;
                                            billingResult = com.android.billingclient.api.f_2.n;
                                            launchFailureReason = 21;
                                            break launchFailed;
                                        }
                                        if (firstSkuDetails != null) {
                                            throw null;
                                        }
                                        ProductDetails launchDetails = firstProductParams.a;
                                        int hasPackageName;
                                        // hasPackageName feeds the API level choice below.
                                        if (!TextUtils.isEmpty(launchDetails.b.optString("packageName"))) {
                                            extras.putString("skuPackageName", launchDetails.b.optString("packageName"));
                                            hasPackageName = 1;
                                        } else {
                                            hasPackageName = 0;
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            extras.putString("accountName", null);
                                        }
                                        // A PROXY_PACKAGE string extra on the premium activity's
                                        // own intent is passed on together with that package's
                                        // installed versionName, or "package not found" when the
                                        // package manager cannot find it. A null intent is only
                                        // logged.
                                        Intent activityIntent = launchingActivity.getIntent();
                                        if (activityIntent == null) {
                                            com.google.android.gms.internal.play_billing.u_2.e("BillingClient",
                                                    "Activity's intent is null.");
                                        } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                            String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                            extras.putString("proxyPackage", proxyPackage);
                                            try {
                                                extras.putString("proxyPackageVersion",
                                                        billingClient.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                            } catch (PackageManager.NameNotFoundException notFound) {
                                                extras.putString("proxyPackageVersion", "package not found");
                                            }
                                        }
                                        // Picks the first case that holds: p with products gives
                                        // 17, else n with a package name gives 15, else l gives 9,
                                        // else 6. Example: p false, n true and a packageName
                                        // present gives 15; the same without a packageName but
                                        // with l true gives 9.
                                        int apiVersion = billingClient.p && !productParams.isEmpty() ? 17
                                                : billingClient.n && hasPackageName != 0 ? 15 : billingClient.l ? 9 : 6;
                                        callable = new v3.t_2(billingClient, apiVersion, productId, productType, flowParams, extras);
                                    } else {
                                        launchingActivity = activityPremium;
                                        callable = new v3.u_2(billingClient, productId, productType);
                                    }
                                    // The callable goes to W with 5000 ms and the handler; the get
                                    // below then blocks onClick for at most the same 5000 ms.
                                    Future future = billingClient.W(callable, 5000L, null, callbackHandler);
                                    Exception timeoutException;
                                    timedOut: {
                                        try {
                                            try {
                                                // Timeout and cancellation leave through timedOut to
                                                // the f_2.k, code 4 path. Any other exception,
                                                // including an ExecutionException wrapping one from
                                                // the callable, goes to the outer catch with f_2.j
                                                // and code 5.
                                                Bundle buyBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                                int responseCode = com.google.android.gms.internal.play_billing.u_2.a("BillingClient",
                                                        buyBundle);
                                                String debugMessage = com.google.android.gms.internal.play_billing.u_2.c("BillingClient",
                                                        buyBundle);
                                                // A non-zero code is logged with code 3 and posted
                                                // as its own result. An interrupted thread skips the
                                                // post, and Thread.interrupted() also clears the
                                                // flag.
                                                if (responseCode != 0) {
                                                    com.google.android.gms.internal.play_billing.u_2.e("BillingClient",
                                                            "Unable to buy item, Error response code: " + responseCode);
                                                    BillingResult errorResult = new BillingResult();
                                                    errorResult.a = responseCode;
                                                    errorResult.b = debugMessage;
                                                    billingClient.f.c(com.google.android.gms.internal.measurement.y0_2.billingLogEntry(3, 2,
                                                            errorResult));
                                                    if (Thread.interrupted()) {
                                                        return;
                                                    }
                                                    callbackHandler.post(new v3.x_2(billingClient, 0, errorResult));
                                                    return;
                                                }
                                                // On success, the PendingIntent from the response is
                                                // handed to ProxyBillingActivity, which is started
                                                // from the premium activity; nothing is posted to
                                                // the handler.
                                                Intent buyIntent = new Intent(launchingActivity, ProxyBillingActivity.class);
                                                buyIntent.putExtra("BUY_INTENT",
                                                        (PendingIntent) buyBundle.getParcelable("BUY_INTENT"));
                                                launchingActivity.startActivity(buyIntent);
                                            } catch (TimeoutException e) {
                                                timeoutException = e;
                                                break timedOut;
                                            } catch (CancellationException e) {
                                                timeoutException = e;
                                                break timedOut;
                                            }
                                        } catch (Exception e) {
                                            com.google.android.gms.internal.play_billing.u_2.f("BillingClient",
                                                    "Exception while launching billing flow. Try to reconnect", e);
                                            logger = billingClient.f;
                                            billingResult = com.android.billingclient.api.f_2.j;
                                            launchFailureReason = 5;
                                            break launchFailed;
                                        }
                                        BillingResult okResult = com.android.billingclient.api.f_2.a;
                                        return;
                                    }
                                    // Reached only through break timedOut, after a
                                    // TimeoutException or CancellationException.
                                    com.google.android.gms.internal.play_billing.u_2.f("BillingClient",
                                            "Time out while launching billing flow. Try to reconnect", timeoutException);
                                    logger = billingClient.f;
                                    billingResult = com.android.billingclient.api.f_2.k;
                                    launchFailureReason = 4;
                                }
                                logEntry = com.google.android.gms.internal.measurement.y0_2.billingLogEntry(launchFailureReason, 2, billingResult);
                            } else {
                                com.google.android.gms.internal.play_billing.u_2.e("BillingClient",
                                        "Current client doesn't support purchases with ProductDetails.");
                                logger = billingClient.f;
                                billingResult = com.android.billingclient.api.f_2.o;
                                failureReason = 20;
                                logEntry = com.google.android.gms.internal.measurement.y0_2.billingLogEntry(failureReason, 2, billingResult);
                            }
                        }
                    }
                    // Every failure branch above sets logger, billingResult and logEntry before
                    // this point; the result is posted as a v3.x_2 unless the thread was
                    // interrupted.
                    logger.c(logEntry);
                    if (!Thread.interrupted()) {
                        callbackHandler.post(new v3.x_2(billingClient, 0, billingResult));
                    }
                } else {
                    // Taken while productDetails is null. The second event is "unavailable" when
                    // the network check passes and "internet" when it fails; the toast shows the
                    // same internet message in both cases, with duration 0, which is
                    // Toast.LENGTH_SHORT.
                    AnalyticsUtilsKt.logEvent(activityPremium, "btnSub_click_fail");
                    AnalyticsUtilsKt.logEvent(activityPremium, AnalyticsUtilsKt.isNetworkAvailable(activityPremium) ? "btnSub_click_fail_unavailable" : "btnSub_click_fail_internet");
                    Toast.makeText(activityPremium, "Please check your internet connection", 0).show();
                }
                break;
            }
            case 2: {
                LangaugeActivity langaugeActivity = (LangaugeActivity) obj;
                // Clearing every language choice first leaves only the tapped view highlighted and
                // arText white.
                langaugeActivity.resetLanguageSelection();
                view.setBackground(langaugeActivity.getResources().getDrawable(R.drawable.bg_langugae));
                langaugeActivity.language = "ar";
                langaugeActivity.getBinding().arText.setTextColor(langaugeActivity.getResources().getColor(R.color.white));
                break;
            }
            default: {
                PdfToImageFragment pdfToImageFragment = (PdfToImageFragment) obj;
                // isReady blocks repeat taps while the viewer intent is being started, and is set
                // true again after the start, also when no app can show the image. With no image
                // made yet there is nothing to show.
                if (pdfToImageFragment.isReady && pdfToImageFragment.outputPaths != null && !pdfToImageFragment.outputPaths.isEmpty()) {
                    pdfToImageFragment.isReady = false;
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // The first image made, through the app's FileProvider, as the screen's own
                    // image opener gives it.
                    intent.setDataAndType(FileProvider.getUriForFile(pdfToImageFragment.activity, "com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign", new File(pdfToImageFragment.outputPaths.get(0))), "image/*");
                    // 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the viewer read the
                    // content URI from the provider.
                    intent.addFlags(1);
                    try {
                        pdfToImageFragment.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        SnackbarHelper.show(pdfToImageFragment.activity, android.R.id.content, R.string.snackbar_no_pdf_app);
                    }
                    pdfToImageFragment.isReady = true;
                }
                break;
            }
        }
    }
}
