/*
 * Gathers four unrelated callbacks in one class, each casting owner to the type it expects, so the
 * object passed in decides which method may be used. B handles a finished remote-config activation
 * task, then publishes experiments and rollouts. apply walks a cursor and marks each row with
 * MESSAGE_TOO_OLD. b either starts loading the splash screen's consent form or goes straight to
 * ConsentFormLoadListener, and d hooks a Crashlytics listener into the analytics connector once it
 * is available.
 */
package app.listeners;

import android.database.Cursor;
import android.util.Log;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivitySplash;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import k9.h1;

import org.json.JSONArray;
import org.json.JSONException;

public final class FirebaseCallbacks implements va.c_2, o7.v_2.a_2, cc.a_2.a_3, s9.a_2 {
    public final Object owner;

    public FirebaseCallbacks(Object owner) {
        this.owner = owner;
    }

    @Override
    public final Object B(s9.i_2 task) {
        yc.e_2 remoteConfig = (yc.e_2) this.owner;
        boolean activated;
        if (task.n()) {
            zc.d_2 configStore = remoteConfig.c;
            synchronized (configStore) {
                // The write to configStore.c happens under the store's lock; configStore.b.a()
                // runs after the lock is released.
                configStore.c = s9.l_2.e(null);
            }
            configStore.b.a();
            zc.e_2 configs = (zc.e_2) task.j();
            if (configs != null) {
                JSONArray abtExperiments = configs.d;
                ya.c_2 abtHelper = remoteConfig.a;
                if (abtHelper != null) {
                    try {
                        // Parse or update errors for experiments are only logged, so rollouts are
                        // still published below.
                        abtHelper.c(yc.e_2.h(abtExperiments));
                    } catch (JSONException e) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                    } catch (ya.a_2 e) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e);
                    }
                }
                ad.b_2 publisher = remoteConfig.k;
                try {
                    cd.c_2 rolloutsState = publisher.a.a(configs);
                    // The rollouts state is built once and handed to each subscriber as a separate
                    // task on publisher.b.
                    for (cd.f_2 subscriber : publisher.c) {
                        publisher.b.execute(new ic.r_2(subscriber, 2, rolloutsState));
                    }
                } catch (yc.g_2 e) {
                    Log.w("FirebaseRemoteConfig",
                            "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.", e);
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            }
            activated = true;
        } else {
            activated = false;
        }
        return activated;
    }

    @Override
    public final Object apply(Object obj) {
        o7.v_2 store = (o7.v_2) this.owner;
        Cursor cursor = (Cursor) obj;
        // Reads column 0 as the id and column 1 as the name; rows are consumed until moveToNext
        // returns false.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String name = cursor.getString(1);
            store.j(id, k7.c_2.a_2.MESSAGE_TOO_OLD, name);
        }
        return null;
    }

    @Override
    public final void b() {
        ActivitySplash splash = (ActivitySplash) this.owner;
        ConsentFormLoadListener listener = new ConsentFormLoadListener(splash);
        // When k9.a_2.a(splash).b().a() is true no form is loaded, and the listener runs at once
        // with a null error.
        if (k9.a_2.a(splash).b().a()) {
            listener.a(null);
        } else {
            k9.r_2 formLoader = k9.a_2.a(splash).c();
            k9.k0_2.a();
            o4.f0_2 onLoaded = new o4.f0_2(splash, 8, listener);
            j3.b_2 onFailed = new j3.b_2(17, listener);
            k9.k0_2.a();
            k9.s form = formLoader.c.get();
            // A missing form goes to onFailed with the message "No available form can be built."
            // instead of being loaded.
            if (form == null) {
                onFailed.m(new h1("No available form can be built.", 3).a());
            } else {
                ((k9.o_2) ((k9.k_2) formLoader.a.a_7()).a(form).b().b.a_7()).b(onLoaded, onFailed);
            }
        }
    }

    @Override
    public final void d(cc.b_2 provider) {
        gb.a_2 proxy = (gb.a_2) this.owner;
        af.p_2 log = af.p_2.y;
        log.d1("AnalyticsConnector now available.");
        bb.a_2 connector = (bb.a_2) provider.get();
        k2.r_2 connectorLogger = new k2.r_2(connector);
        gb.b_2 listener = new gb.b_2();
        // Tries the "clx" origin first and falls back to "crash"; the update warning is logged
        // only when the fallback succeeds.
        bb.b_2 handle = connector.a("clx", listener);
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics",
                        "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            handle = connector.a("crash", listener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics",
                        "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                        null);
            }
        }
        if (handle != null) {
            log.d1("Registered Firebase Analytics listener.");
            r2.a_2 receiver = new r2.a_2(3);
            ib.c_2 timedLogger = new ib.c_2(connectorLogger, TimeUnit.MILLISECONDS);
            // Inside the proxy's lock, each pending entry in proxy.c is passed to the new receiver
            // before the receiver and timed logger are set on both the listener and the proxy.
            // Other code that locks proxy therefore sees the replay and the switch as one step.
            synchronized (proxy) {
                for (jb.a_2 pending : proxy.c) {
                    receiver.a(pending);
                }
                listener.b = receiver;
                listener.a = timedLogger;
                proxy.b = receiver;
                proxy.a = timedLogger;
            }
        } else {
            // Reached only when both registration attempts return null.
            log.q1("Could not register Firebase Analytics listener; a listener is already registered.", null);
        }
    }
}
