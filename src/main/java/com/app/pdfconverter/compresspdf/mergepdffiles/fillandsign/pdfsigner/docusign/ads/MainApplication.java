/*
 * MainApplication is the process-wide Application that, in onCreate, runs library setup, registers
 * an AdConsentListener, starts a remote configuration fetch and records the first-launch time.
 * fetchRemoteConfig builds fetch settings from a string resource and applies in-app defaults. It
 * then starts the fetch and hands a RemoteConfigListener the same Ref.ObjectRef that holds the
 * config object. RemoteConfigCallback takes such a ref: when invoked with a non-null result it
 * parses the JSON into RCModel and copies three numeric keys into the static fields. Those static
 * fields are shared by the whole process and keep their declared defaults until a successful
 * invoke overwrites them.
 */
package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.ads;

import ah.f_2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.Lifecycle;

import app.ads.AdConsentListener;
import app.ads.ConfigLogRunnable;
import app.ads.RemoteConfigListener;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.di.RCModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import fb.p_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;


import s9.i_2;
import s9.l_2;

import yc.d_2;
import yc.e_2;

import z7.x2_2;

public final class MainApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Assigned only in RemoteConfigCallback.invoke, so it is null until a config result arrives;
     * readers must handle null.
     */
    public static RCModel remoteConfigModel;
    public final String tag = "AppOpenAdManager";
    /**
     * Holds this default until invoke replaces it with "inter_gap" narrowed to int; values beyond
     * the int range lose their high bits in that cast.
     */
    public static int interGap = 2;
    public static long interCounterStart = 1L;
    /**
     * The default 2 is used as it stands, while a fetched "iap_cross_delay" is multiplied by 1000
     * in invoke, so 3 becomes 3000.
     */
    public static long iapCrossDelay = 2L;

    @Override
    public final void onCreate() {
        super.onCreate();
        xa.e_2.f(this);
        xa.e_2.f(this);
        FirebaseAnalytics.getInstance(this);
        getResources().getString(R.string.app_open_ad1);
        AdConsentListener adConsentListener = new AdConsentListener();
        x2_2.e().f(this, adConsentListener);
        getApplicationContext();
        ArrayList arrayList;
        // Copies the values under the lock on xa.e_2.k, so the emptiness check below sees one
        // consistent snapshot rather than a collection that may change meanwhile.
        synchronized (xa.e_2.k) {
            arrayList = new ArrayList(xa.e_2.l.values());
        }
        if (arrayList.isEmpty()) {
            xa.e_2.f(this);
        }
        fetchRemoteConfig();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The key is written only when absent, so the timestamp stays that of the very first
        // launch; apply() writes to disk asynchronously.
        if (!defaultSharedPreferences.contains("first_launch")) {
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            SharedPreferences.Editor edit = defaultSharedPreferences.edit();
            edit.putLong("first_launch", timeInMillis);
            edit.apply();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        Log.d(tag, "Ad onStart");
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        // appOpenAdManager is never initialized, so this reports it as uninitialized
        Intrinsics.throwUninitializedPropertyAccessException("appOpenAdManager");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
    }

    /**
     * The resource must hold a plain integer, because Long.parseLong throws NumberFormatException
     * otherwise and onCreate would abort. Each step re-reads objectRef.element and is skipped when it is
     * null.
     */
    public final void fetchRemoteConfig() {
        // The ref is created here, and this same ref object is handed to RemoteConfigListener
        // below.
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        objectRef.element = e_2.d();
        yc.j_2.a_2 builder = new yc.j_2.a_2();
        String string = getResources().getString(R.string.minimumFetchIntervalInSeconds);
        builder.a(Long.parseLong(string));
        yc.j_2 rcsetting = new yc.j_2(builder);
        e_2 rc = (e_2) objectRef.element;
        if (rc != null) {
            // Applies the fetch settings only when a config object was obtained; the same null
            // guard is repeated before each later step.
            l_2.c(new d_2(rc, rcsetting), rc.b);
        }
        e_2 read_rc = (e_2) objectRef.element;
        if (read_rc != null) {
            // in-app defaults for the remote config values
            Map singletonMap = Collections.singletonMap("pdf_release", new Gson().toJson(new Object()));
            HashMap hashMap = new HashMap();
            Iterator it = singletonMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                Object value = entry.getValue();
                String str = (String) entry.getKey();
                // A byte[] value is decoded with the platform default charset, and any other value
                // is stored through toString().
                if (value instanceof byte[]) {
                    hashMap.put(str, new String((byte[]) value));
                } else {
                    hashMap.put(str, value.toString());
                }
            }

            zc.e_2 build_config = null;
            try {
                // When the defaults JSON cannot be built, the error is logged and l_2.e(null) is
                // called instead; the fetch below still runs.
                build_config = new zc.e_2(new JSONObject(hashMap), zc.e_2.h, new JSONArray(), new JSONObject(), 0L, new JSONArray());
                read_rc.e.e(build_config).o(p_2.INSTANCE, new f_2());
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                l_2.e(null);
            }
        }
        e_2 read_rc_final = (e_2) objectRef.element;
        if (read_rc_final != null) {
            // No listener is attached when a() returns null, so in that case no result is ever
            // delivered.
            i_2 fetchAndActivate = read_rc_final.a();
            if (fetchAndActivate != null) {
                fetchAndActivate.c(new RemoteConfigListener(this, objectRef));
            }
        }
    }

    public static final class RemoteConfigCallback extends Lambda implements Function1 {
        public final Ref.ObjectRef<e_2> configRef;

        public RemoteConfigCallback(Ref.ObjectRef<e_2> configRef) {
            super(1);
            this.configRef = configRef;
        }

        @Override
        public final Object invoke(Object obj) {

            // On a null result only the failure is logged, and every static field keeps its
            // previous value.
            if (obj != null) {
                String json = new Gson().toJson(obj);
                Log.d("cheks_json", "========== " + json);
                RCModel o = remoteConfigModel;
                // Read here and scaled lower down, so the multiplication happens once per invoke.
                iapCrossDelay = this.configRef.element.e("iap_cross_delay");
                interCounterStart = this.configRef.element.e("inter_counterstart");
                System.out.println((Object) json);
                // Replaces the whole model; any RCModel field that is missing from the JSON is
                // left at the default Gson gives it.
                remoteConfigModel = new Gson().fromJson(json, RCModel.class);
                long e2 = this.configRef.element.e("inter_gap");
                // the delay is configured in seconds
                iapCrossDelay *= (long) 1000;
                interGap = (int) e2;
                Log.d("intercountergap", interGap + " and " + interCounterStart);
                // Posts to the main looper, so ConfigLogRunnable runs on the main thread 5000 ms
                // later, whichever thread invoke ran on.
                new Handler(Looper.getMainLooper()).postDelayed(new ConfigLogRunnable(0), 5000L);
            } else {
                Log.e("Remote_", "RemoteFail");
            }
            return Unit.INSTANCE;
        }
    }
}
