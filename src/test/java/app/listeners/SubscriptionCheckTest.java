package app.listeners;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivitySplash;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.ads.MainApplication;

import java.util.Collections;

import app.prefs.PerfPrefs;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The splash's subscription check: only a purchase the store holds makes the user premium. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class SubscriptionCheckTest {
    @After
    public void storeHoldsNothing() {
        com.android.billingclient.api.a_2.setOwnedPurchases("subs", Collections.emptyList());
    }

    private PerfPrefs checkAtSplash() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        ShadowLooper.idleMainLooper();
        return new PerfPrefs(splash);
    }

    @Test
    public void withoutAPurchaseTheUserStaysUnpaid() {
        assertFalse(checkAtSplash().isPremium());
    }

    @Test
    public void aHeldSubscriptionMakesTheUserPremium() throws JSONException {
        com.android.billingclient.api.a_2.setOwnedPurchases("subs", Collections.singletonList(
                new Purchase("{\"productId\":\"compress_pdf_remove_ads_weekly\",\"purchaseToken\":\"token\"}", "")));
        assertTrue(checkAtSplash().isPremium());
    }
}
