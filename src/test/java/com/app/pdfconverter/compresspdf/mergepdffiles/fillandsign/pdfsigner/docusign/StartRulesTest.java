package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPermission;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPremium;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivitySplash;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.LangaugeActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.pdf.Permissions;

/** The rules the start rests on: who sees the paywall, who chooses a language, where each goes next. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {
    @After
    public void noPurchase() {
        com.android.billingclient.api.a_2.setOwnedPurchases("subs", Collections.emptyList());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Intent startedAfter(Activity activity, long millis) {
        Intent next = null;
        for (long waited = 0; next == null && waited <= millis; waited += 100) {
            idle(100);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private static void grantFileAccess(Application app) {
        shadowOf(app).grantPermissions(Permissions.storagePermissions);
        shadowOf(app).grantPermissions(Permissions.mediaPermissions);
        // All-files access: the storage volume the check reads, and the permission it falls back on.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    /** A subscriber with file access goes from the splash straight home; the paywall is skipped. */
    @Test
    public void aSubscriberSkipsThePaywall() throws Exception {
        com.android.billingclient.api.a_2.setOwnedPurchases("subs", Collections.singletonList(
                new Purchase("{\"productId\":\"compress_pdf_remove_ads_weekly\",\"purchaseToken\":\"token\"}", "")));
        grantFileAccess(RuntimeEnvironment.getApplication());

        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Intent next = startedAfter(splash, 6000);

        assertNotNull(next);
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
    }

    /** Without a subscription the splash opens the paywall, marked as coming from the splash. */
    @Test
    public void anUnpaidUserSeesThePaywall() {
        grantFileAccess(RuntimeEnvironment.getApplication());

        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Intent next = startedAfter(splash, 6000);

        assertNotNull(next);
        assertEquals(ActivityPremium.class.getName(), next.getComponent().getClassName());
        assertEquals("splash", ActivityPremium.source);
    }

    /** Offline, a splash left before its timer opens nothing while away, and goes on once back. */
    @Test
    public void aSplashLeftEarlyGoesOnOnceBack() {
        Application app = RuntimeEnvironment.getApplication();
        grantFileAccess(app);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class).setup();
        idle(1000);
        splash.pause();
        assertNull(startedAfter(splash.get(), 6000));

        splash.resume();
        Intent next = startedAfter(splash.get(), 6000);
        assertNotNull(next);
        assertEquals(ActivityPremium.class.getName(), next.getComponent().getClassName());
    }

    /** Closing the paywall on a later run goes home; the language screen is only for the first run. */
    @Test
    public void onlyTheFirstRunChoosesALanguage() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityPremium first = Robolectric.buildActivity(ActivityPremium.class).setup().get();
        first.goToNextScreen();
        Intent firstNext = shadowOf(first).getNextStartedActivity();
        assertEquals(LangaugeActivity.class.getName(), firstNext.getComponent().getClassName());
        assertEquals("splash", firstNext.getStringExtra("ccccccccccc"));

        app.getSharedPreferences("PdfConvertor", 0).edit().putBoolean("firstTimeOpen", false).apply();
        ActivityPremium.source = "splash";
        ActivityPremium later = Robolectric.buildActivity(ActivityPremium.class).setup().get();
        later.goToNextScreen();
        assertEquals(ActivityHome.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    /** Apply needs a chosen language; the choice is saved and ends the first run's language step. */
    @Test
    public void aChosenLanguageIsSavedAndTheFirstRunGoesOnToPermissions() {
        Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), LangaugeActivity.class).putExtra("ccccccccccc", "splash");
        LangaugeActivity language = Robolectric.buildActivity(LangaugeActivity.class, fromSplash).setup().get();

        language.findViewById(R.id.apply_btn).performClick();
        assertEquals("Please select a language", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(language).getNextStartedActivity());

        language.findViewById(R.id.l3).performClick();
        language.findViewById(R.id.apply_btn).performClick();

        assertEquals(ActivityPermission.class.getName(), shadowOf(language).getNextStartedActivity().getComponent().getClassName());
        assertEquals("es", language.getSharedPreferences("setLanguage", 0).getString("language", ""));
        assertEquals(false, language.getSharedPreferences("PdfConvertor", 0).getBoolean("firstTimeOpen", true));
    }
}
