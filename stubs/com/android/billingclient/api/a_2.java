// Stand-in for Google Play Billing: BillingClientImpl. It connects at once and answers as a store
// where nothing is on sale and nothing was ever bought: purchases are only those a test itself
// hands to setOwnedPurchases, and a purchase flow answers that billing is unavailable. Answers
// come on the main thread, as the library's do.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.billing.NamedThreadFactory;

public final class a_2 {
    private static final Map<String, List<Purchase>> owned = new HashMap<>();
    private static ExecutorService executor;

    /** the library version */
    public final String b = "6.0.1";
    public final Handler c = new Handler(Looper.getMainLooper());
    public final Context e;
    public final v3.j_2 f = new v3.j_2();
    public final v3.d_2 g;
    /** what the connected store supports: subscriptions, extra params, acknowledging, offer tokens, ... */
    public boolean i = true;
    public boolean k = true;
    public boolean l = true;
    public boolean m = true;
    public boolean n = true;
    public boolean o = true;
    public boolean p = true;
    public boolean s;
    /** 0 disconnected, 2 connected (the library's connection states); the service it talks to. */
    public int connectionState;
    public Object service;
    /** the client's log of billing events */
    public final app.billing.EditorStateHelper logger;

    public a_2(Context context, v3.d_2 purchasesUpdatedListener) {
        this.e = context.getApplicationContext();
        this.g = purchasesUpdatedListener;
        this.logger = new app.billing.EditorStateHelper(this.e, null);
    }

    /** The purchases of one product type the store holds from now on; for tests only. */
    public static void setOwnedPurchases(String productType, List<Purchase> purchases) {
        synchronized (owned) {
            owned.put(productType, new ArrayList<>(purchases));
        }
    }

    /** isReady */
    public boolean R() {
        return connectionState == 2;
    }

    /** startConnection */
    public void S(v3.b_2 listener) {
        c.post(() -> {
            connectionState = 2;
            listener.a(f_2.a);
        });
    }

    /** queryPurchasesAsync */
    public void P(app.billing.e_2 params, v3.c_2 listener) {
        c.post(() -> {
            if (connectionState != 2) {
                listener.a(f_2.j, new ArrayList<>());
                return;
            }
            List<Purchase> purchases;
            synchronized (owned) {
                List<Purchase> held = owned.get(params.a);
                purchases = held == null ? new ArrayList<>() : new ArrayList<>(held);
            }
            listener.a(f_2.a, purchases);
        });
    }

    /** queryProductDetailsAsync: this store has no products on sale, so the list is empty. */
    public void queryProductDetailsAsync(List<String> productIds, String productType,
            v3.ProductDetailsResponseListener listener) {
        c.post(() -> listener.onProductDetailsResponse(connectionState == 2 ? f_2.a : f_2.j, new ArrayList<>()));
    }

    /** the handler answers come on */
    public Handler T() {
        return c;
    }

    /** the result when a request could not be started */
    public BillingResult U() {
        return connectionState == 2 ? f_2.k : f_2.j;
    }

    /** executeAsync: runs the task on the library's thread; null when it cannot be started. */
    public Future W(Callable task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        synchronized (a_2.class) {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(4, new NamedThreadFactory());
            }
        }
        return executor.submit(task);
    }

    /** acknowledgePurchase: only a purchase the store holds can be acknowledged */
    public BillingResult acknowledge(String purchaseToken) {
        synchronized (owned) {
            for (List<Purchase> purchases : owned.values()) {
                for (Purchase purchase : purchases) {
                    if (purchaseToken.equals(purchase.c.optString("token", purchase.c.optString("purchaseToken")))) {
                        return f_2.a;
                    }
                }
            }
        }
        return new c_2(8, "Item is not owned by the user.");
    }

    /** the store's answer to a purchase screen request */
    public static Bundle unavailable() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", f_2.UNAVAILABLE.a);
        answer.putString("DEBUG_MESSAGE", f_2.UNAVAILABLE.b);
        return answer;
    }
}
