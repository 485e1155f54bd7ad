/*
 * Splash screen that starts billing, asks for ad consent when online, and then sends the user on
 * to the next screen. onCreate builds the preferences and main-thread handler that openNextScreen
 * and getMainHandler need. It also registers a billing client, then either dispatches a consent
 * update or posts a delayed action for three seconds later. requestConsent may call initializeAds
 * at once, and openNextScreen picks the next activity from the storage permission check and the
 * premium flag. onPause and onResume hold back and repost the delayed action so it does not fire
 * while the screen is hidden.
 */
package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.ads.SplashAdManager;

import app.exceltopdf.BillingCallbackListener;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import kotlin.Unit;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs.PerfPrefs;

import java.io.File;
import java.util.ArrayList;

import k9.i1_2;
import k9.l1_2;
import k9.n1_2;

import app.pdf.AnalyticsUtilsKt;
import app.pdf.BillingSetupListener;
import app.pdf.Permissions;
import app.pdf.PremiumBilling;

import kotlin.jvm.internal.Intrinsics;
import pf.q_2;

import app.listeners.DelayedActionRunnable;
import app.listeners.FirebaseCallbacks;
import app.listeners.NoOpCallable;
import app.listeners.SubsBillingListener;

import consent.ConsentErrorListener;

import z7.x2_2;
import androidx.core.content.ContextCompat;

public final class ActivitySplash extends AppCompatActivity {
    public static int launchCount;

    public static boolean pdfScanStarted;

    public static boolean secondFlag;
    public i1_2 consentInformation;
    public PerfPrefs shardperf;
    public Handler handler;
    /**
     * Set in onPause when the delayed action was still queued, and read by onResume to post it
     * again.
     */
    private boolean delayedActionPending;
    public static final ArrayList<String> grantedPermissions = new ArrayList<>();

    public static final ArrayList<String> deniedPermissions = new ArrayList<>();

    public static final ArrayList<String> pendingPermissions = new ArrayList<>();

    public static final ArrayList<File> fileList = new ArrayList<>();

    /**
     * Creates the shared SplashAdManager on first use and asks it to load a splash ad for this
     * activity. The log line ends with the Unit's string form when a manager is present, or with
     * "null" otherwise.
     */
    public final void initializeAds() {
        x2_2 mobileAds = x2_2.e();
        mobileAds.f(this, null);
        if (SplashAdManager.instance == null) {
            SplashAdManager.instance = new SplashAdManager();
        }
        SplashAdManager mSplashAdManager = SplashAdManager.instance;
        if (mSplashAdManager != null) {
            mSplashAdManager.loadSplashAd(this);
        }
        StringBuilder sb = new StringBuilder("Initializing Mobile Ads ");
        if (SplashAdManager.instance == null) {
            SplashAdManager.instance = new SplashAdManager();
        }
        SplashAdManager mSplashAdManager1 = SplashAdManager.instance;
        Unit result = null;
        if (mSplashAdManager1 != null) {
            mSplashAdManager1.loadSplashAd(this);
            result = Unit.INSTANCE;
        }
        sb.append(result);
        Log.d("Tag", sb.toString());
    }

    /**
     * Four outcomes, each finishing this screen unless starting the next one throws. Granted and
     * not premium opens ActivityPremium with the "from" extra; granted and premium opens
     * ActivityHome. Not granted and not premium opens ActivityPremium without that extra; not
     * granted and premium opens ActivityPermission. shardperf must already be set by onCreate.
     */
    public final void openNextScreen() {
        Intent intent;
        if (hasStoragePermissions()) {
            PerfPrefs perfPrefs = this.shardperf;
            if (perfPrefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("shardperf");
                throw null;
            }
            if (!perfPrefs.isPremium()) {
                ActivityPremium.source = "splash";
                intent = new Intent(getApplicationContext(), (Class<?>) ActivityPremium.class);
                intent.putExtra("from", "splash");
                startActivity(intent);
                finish();
                return;
            }
        }
        if (hasStoragePermissions()) {
            try {
                startActivity(new Intent(getApplicationContext(), (Class<?>) ActivityHome.class));
                finish();
                return;
            } catch (RuntimeException e) {
                e.printStackTrace();
                return;
            }
        }
        PerfPrefs perfPrefs2 = this.shardperf;
        if (perfPrefs2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shardperf");
            throw null;
        }
        if (!perfPrefs2.isPremium()) {
            ActivityPremium.source = "splash";
            intent = new Intent(getApplicationContext(), (Class<?>) ActivityPremium.class);
        } else {
            intent = new Intent(getApplicationContext(), (Class<?>) ActivityPermission.class);
        }
        startActivity(intent);
        finish();
    }

    public final void requestConsent() {
        va.d_2.a_2 builder = new va.d_2.a_2();
        va.d_2 requestParameters = new va.d_2(builder);
        i1_2 consentHelper1 = k9.a_2.a(this).b();
        Intrinsics.checkNotNullExpressionValue(consentHelper1, "getConsentInformation(this)");
        this.consentInformation = consentHelper1;
        FirebaseCallbacks successs = new FirebaseCallbacks(this);
        ConsentErrorListener setTebErr = new ConsentErrorListener(this);
        // Request a consent info update on the loader's executor
        synchronized (consentHelper1.d) {
            consentHelper1.f = true;
        }
        consentHelper1.h = requestParameters;
        n1_2 loader = consentHelper1.b;
        l1_2 updateTask = new l1_2(loader, this, requestParameters, successs, setTebErr);
        loader.c.execute(updateTask);
        i1_2 consentInfo = this.consentInformation;
        if (consentInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        // When a() already returns true, ads start now instead of waiting for the asynchronous
        // update's callbacks.
        if (consentInfo.a()) {
            initializeAds();
        }
    }

    /**
     * On API 23 and above every permission in Permissions.storagePermissions must be granted;
     * below 23 they count as granted, and an empty array also passes. On API 30 and above
     * isExternalStorageManager must also be true, so on API 33 with every permission granted but
     * that check false, the result is false.
     */
    public final boolean hasStoragePermissions() {
        int i;
        String[] permissions = Permissions.storagePermissions;
        boolean z = true;
        if (Build.VERSION.SDK_INT >= 23) {
            int length = permissions.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    i = 1;
                    break;
                }
                if (ContextCompat.checkSelfPermission(getApplicationContext(), permissions[index]) != PackageManager.PERMISSION_GRANTED) {
                    i = 0;
                    break;
                }
                index++;
            }
        } else {
            i = 1;
        }
        if (i == 0) {
            z = false;
        }
        if (Build.VERSION.SDK_INT < 30 || Environment.isExternalStorageManager()) {
            return z;
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        // Created first because openNextScreen reads it and throws if this field is still null.
        this.shardperf = new PerfPrefs(this);
        NoOpCallable noOpCallable = new NoOpCallable();
        // The client built here is also stored in the static PremiumBilling.billingClient field.
        BillingCallbackListener billingCallbackListener = new BillingCallbackListener(this);
        (PremiumBilling.billingClient = new com.android.billingclient.api.a_2(this, billingCallbackListener))
                .S(new BillingSetupListener(this, noOpCallable));
        // Must exist before getMainHandler is called on the offline branch below or in onPause.
        this.handler = new Handler(Looper.getMainLooper());
        if (AnalyticsUtilsKt.isNetworkAvailable(this)) {
            requestConsent();
        } else {
            // Without a network, consent is skipped and the delayed action runs after 3000 ms.
            getMainHandler().postDelayed(new DelayedActionRunnable(this, 1), 3000L);
        }
        AnalyticsUtilsKt.logEvent(this, "Splash_onCreate");
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A Runnable given to postDelayed is queued as a message whose what is 0, so these calls
        // detect and drop the pending delayed action while the activity is not visible.
        this.delayedActionPending = getMainHandler().hasMessages(0);
        getMainHandler().removeMessages(0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // What onPause cleared from the handler is posted again.
        if (this.delayedActionPending) {
            this.delayedActionPending = false;
            // The repost waits the full 3000 ms again, not the time that was left when the
            // activity paused.
            getMainHandler().postDelayed(new DelayedActionRunnable(this, 1), 3000L);
        }
        q_2 purchaseRef = new q_2();
        BillingCallbackListener purchasesListener = new BillingCallbackListener(this);
        // A new client is built on every resume and, unlike the one from onCreate, is not stored
        // in PremiumBilling.billingClient.
        com.android.billingclient.api.a_2 billingClient = new com.android.billingclient.api.a_2(this, purchasesListener);
        billingClient.S(new SubsBillingListener(billingClient, purchaseRef, this));
    }

    /**
     * Throws if called before onCreate has created the handler.
     */
    public final Handler getMainHandler() {
        Handler handler = this.handler;
        if (handler != null) {
            return handler;
        }
        Intrinsics.throwUninitializedPropertyAccessException("handler");
        throw null;
    }
}
